/*
 * Turns the outcome of a task into one of two alert dialogs on the main activity. Text that
 * matches a resource string, ignoring case and surrounding spaces, gets one title and message. Any
 * other text gets a second pair. Both dialogs share the same positive button label.
 */
package com.talvoNix.hnfhTFGVC56tg;

import androidx.appcompat.app.AlertDialog;

class FeedbackResultListener implements TaskListener {
    public final MainActivity activity;

    public FeedbackResultListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void preExecute() {
    }

    @Override
    public final void postExecute(Object result, boolean success) {
        AlertDialog.Builder builder;
        if (result instanceof String) {
            String str = (String) result;
            if (str.trim().equalsIgnoreCase(StringResolver.get(this.activity, R.string.ArtformStoneMozartSpawned).trim())) {
                builder = new AlertDialog.Builder(this.activity);
                builder.setTitle(StringResolver.get(this.activity, R.string.RiseAuthorUsageDictionariesVocalinstrumental));
                builder.setMessage(StringResolver.get(this.activity, R.string.MusicpiphatValleyEnamouredBalabanThemes));
                // A null click listener leaves the button to simply dismiss the dialog when
                // tapped.
                builder.setPositiveButton(StringResolver.get(this.activity, R.string.AmongCriticalPhilosophyNonwestern), null).create().show();
                return;
            }
            builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(StringResolver.get(this.activity, R.string.EnabledReflectingTajikistanRoman));
            builder.setMessage(StringResolver.get(this.activity, R.string.InstancesHttpwwweducationgovukschoolsteachingandlearningcurriculumprimarybmusicSee));
            builder.setPositiveButton(StringResolver.get(this.activity, R.string.AmongCriticalPhilosophyNonwestern), null).create().show();
        }
    }
}
