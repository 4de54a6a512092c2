/*
 * Click handler that starts an ACTION_VIEW intent on the given context. It opens the stored link
 * when useDirectLink is true, and otherwise a fallback URL taken from string resources.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenLinkClickListener implements View.OnClickListener {
    private final boolean useDirectLink;
    private final String link;
    private final Context context;

    OpenLinkClickListener(boolean useDirectLink, String link, Context context) {
        this.useDirectLink = useDirectLink;
        this.link = link;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        context.startActivity(useDirectLink ? new Intent(Intent.ACTION_VIEW, Uri.parse(link)) : new Intent(Intent.ACTION_VIEW, Uri.parse(
                ResStrings.get(context, R.string.update_fallback_url))));
    }
}
