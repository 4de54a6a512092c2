/*
 * Opens a target named in a JSON object when a view is clicked. Action 0 opens the value under the
 * url key in a viewer, and any other action launches the app whose package name is under the
 * package key. Both branches finish MainActivity only after the launch call returns, and any
 * exception is logged with the activity left open.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.content.Intent;
import android.net.Uri;
import android.view.View;


import org.json.JSONObject;

public final class RemoteTargetClickListener
        implements View.OnClickListener {
    public final int action;
    public final MainActivity mainActivity;
    /**
     * The url or package key is read from this object at click time, and both key names come from
     * string resources.
     */
    public final JSONObject jSONObject;

    public RemoteTargetClickListener(MainActivity mainActivity,
            JSONObject jSONObject, int i) {
        this.action = i;
        this.mainActivity = mainActivity;
        this.jSONObject = jSONObject;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                try {
                    // A missing key throws JSONException, and a URL with no matching viewer throws
                    // ActivityNotFoundException. Both are caught below, so finish is skipped.
                    String string = jSONObject.getString(ResourceStrings.get(mainActivity, R.string.json_key_url));
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(string));
                    mainActivity.startActivity(intent);
                    mainActivity.finish();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                MainActivity mainActivity2 = this.mainActivity;
                JSONObject jSONObject2 = this.jSONObject;
                try {
                    // getLaunchIntentForPackage returns null when the package is not installed or
                    // has no launcher entry; starting it then fails, and as in case 0 the activity
                    // stays open.
                    mainActivity2.startActivity(mainActivity2.getPackageManager().getLaunchIntentForPackage(jSONObject2.getString(ResourceStrings.get(mainActivity2, R.string.json_key_package))));
                    mainActivity2.finish();
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
        }
    }
}
