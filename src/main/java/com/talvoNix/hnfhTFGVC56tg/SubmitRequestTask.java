/*
 * Posts a form submission on a background thread and reports the reply to a TaskListener. execute
 * expects three strings, in this order: an option code, the main text and an extra text.
 * doInBackground maps resource-named keys to these values, plus the current language, the package
 * name and the fixed value 226. It sends the map with HttpHelper.post to a target joined from two
 * string resources. The listener's preExecute runs before the request, and postExecute runs after
 * it, always with a non-null string.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

class SubmitRequestTask extends AsyncTask<String, Void, String> {

    public final WeakReference<Context> mContext;

    /**
     * The listener is held strongly, so it stays reachable until the task completes.
     */
    public final TaskListener mListener;

    public SubmitRequestTask(Context context, TaskListener listener) {
        // The application context outlives the activity, so get() never returns null.
        mContext = new WeakReference<>(context.getApplicationContext());
        mListener = listener;
    }

    @Override
    public final String doInBackground(String... params) {
        // Fewer than three parameters throw ArrayIndexOutOfBoundsException here.
        String option = params[0];
        String mainText = params[1];
        String extraText = params[2];

        HashMap<String, String> nameValuePairs = new HashMap<>();
        nameValuePairs.put(StringResources
                .get(mContext.get(), R.string.DecemberAloneOwn), option);
        nameValuePairs.put(StringResources
                .get(mContext.get(), R.string.JensenRoteInventedJouissanceLayers), mainText);
        nameValuePairs.put(StringResources
                .get(mContext.get(), R.string.CanGenderOrganization
        ), LanguageSettings.getInstance(mContext.get()).language);
        nameValuePairs.put(StringResources
                .get(mContext.get(), R.string.LabelGenerallyMarino
        ), extraText);
        nameValuePairs.put(StringResources
                .get(mContext.get(), R.string.ProminentCompleteScare
        ), mContext.get().getPackageName());
        // The number is sent as the decimal text "226".
        nameValuePairs.put(StringResources
                .get(mContext.get(), R.string.MerelyScreensHardcore
        ), String.valueOf(226));

        String result = null;
        try {
            // An IOException is printed and leaves the result null; the listener then gets an
            // empty answer, which is not the success token.
            result = HttpHelper.post(StringResources.
                    get(mContext.get(), R.string.VersionBrandtAlternative)+ StringResources
                    .get(mContext.get(), R.string.ChorusPolyphonicallyNonhumanEppersonTell), nameValuePairs, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public final void onPostExecute(String result) {
        super.onPostExecute(result);
        // The second argument passed to the listener is always true.
        if (mListener != null) mListener.postExecute(result == null ? "" : result, true);
    }


    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        if (mListener != null) mListener.preExecute();

    }
}
