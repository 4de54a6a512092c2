/*
 * A feedback dialog with a contact field, a message field, a radio choice of type, and cancel and
 * submit buttons, all labelled from string resources. Submit is handled by
 * SubmitDialogClickListener with classId 0, which runs SubmitRequestTask with this fragment as its
 * TaskListener. preExecute shows a non-cancellable wait dialog kept in mDialog. postExecute
 * dismisses it, compares the returned string with a resource string to choose a success or a
 * failure alert, then closes this fragment. mContext is assigned in onCreateView, so both
 * callbacks need the view to have been created first.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

public class SubmitDialogFragment extends DialogFragment implements TaskListener {

    public FragmentActivity mContext;
    public AlertDialog mDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because the task callbacks and the click listener read it after this
        // method returns.
        mContext = getActivity();
        View view = inflater.inflate(R.layout.subfieldreggaelibraryturkey, container, false);
        
        ((TextView)view.findViewById(R.id.feldmancharlesfocuses)).
                setText(StringResources.get(mContext, R.string.MachineMohenjoMedicineAmateurParticular));

        ((TextView)view.findViewById(R.id.cannotpursuedarts)).
                setText(StringResources.get(mContext, R.string.EvenRadiosDoctorIntellectualComprise));

        ((TextView)view.findViewById(R.id.estrellamusicianshistoryevaluatedcolors)).
                setText(StringResources.get(mContext, R.string.SitesDrummerRitesPortugalManipulating));

        ((RadioButton)view.findViewById(R.id.popularizeresearchersunusualbside))
                .setText(StringResources.get(mContext, R.string.BurtonsIntellectualGenresSuited));

        // Only this radio button reaches the listener; its checked state alone decides between
        // type 2 and type 1.
        RadioButton radioButton = view.findViewById(R.id.couldconjunctionclassicalarticulationsufi);
        radioButton.setText(StringResources.get(mContext, R.string.HisGuaranteedIntroducedcitation));

        Button cancelbtnsubmit = view.findViewById(R.id.buildingoperasharingpopmusic);
        cancelbtnsubmit.setSingleLine();
        cancelbtnsubmit.setText(StringResources.get(mContext, R.string.HealthArgumentFriedrich));

        Button fbbtn_submit = view.findViewById(R.id.labelmartinbelow);
        fbbtn_submit.setSingleLine();
        fbbtn_submit.setText(StringResources.get(mContext, R.string.BeingCapePlanColor));

        EditText et_contact = view.findViewById(R.id.nortonoceanicdrummerroger);
        et_contact.setHint(StringResources.get(mContext, R.string.WiktionaryCapeMenYoungSpeculated));
        et_contact.requestFocus();

        EditText et_message = view.findViewById(R.id.africanfasoformatrecordscontrasted);
        et_message.setHint(StringResources.get(mContext, R.string.BaliGeneratedPyotrIntermediatelevelArts));

        // Hides the title bar; skipped when the fragment is not shown as a dialog and getDialog()
        // returns null.
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        cancelbtnsubmit.setOnClickListener(v -> dismiss());

        // classId 0 selects the feedback-form branch of the shared listener.
        fbbtn_submit.setOnClickListener(new SubmitDialogClickListener
                (SubmitDialogFragment.this, et_contact,
                et_message, radioButton, 0
        ));

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void postExecute(Object result, boolean show) {

        // Only a String result is handled; any other result leaves every dialog as it is.
        if (result instanceof String) {
            String string = (String)result;

            // Any exception in this block is printed, and the fragment is then not dismissed;
            // mDialog must already have been set by preExecute.
            try {
                // Both sides are trimmed and compared case-insensitively, so surrounding spaces
                // and letter case never matter; any other string, including an empty one, takes
                // the failure branch.
                if (string.trim().equalsIgnoreCase(StringResources.get(SubmitDialogFragment.this.mContext, R.string.ArtformStoneMozartSpawned).trim())) {
                    mDialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(StringResources.get(mContext, R.string.RiseAuthorUsageDictionariesVocalinstrumental));
                    builder.setMessage(StringResources.get(mContext, R.string.MusicpiphatValleyEnamouredBalabanThemes));

                    builder.setPositiveButton(StringResources.get(mContext, R.string.AmongCriticalPhilosophyNonwestern), null);

                    // Both alerts are built on the activity context, so they stay on screen after
                    // this fragment dismisses itself below.
                    if(mContext instanceof Activity) if (!((Activity) mContext).isFinishing()) builder.create().show();
                } else {
                    mDialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                    builder.setTitle(StringResources.get(mContext, R.string.
                            EnabledReflectingTajikistanRoman
                    ));
                    builder.setMessage(StringResources.get(mContext, R.string.
                            InstancesHttpwwweducationgovukschoolsteachingandlearningcurriculumprimarybmusicSee
                    ));

                    builder.setPositiveButton(StringResources.get(mContext, R.string.AmongCriticalPhilosophyNonwestern), null);
                    if(mContext instanceof Activity) if (!((Activity) mContext).isFinishing())
                        builder.create().show();
                }
                // Closes the feedback form after either outcome, so the user sees only the result
                // alert.
                dismiss();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public void preExecute() {
        // Runs before the task's work; a title-only, non-cancellable dialog stops the user from
        // dismissing it while the request is pending.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(StringResources.get(mContext, R.string.BiomusicologyVonFashionConventionDepartments));
        builder.setCancelable(false);

        // Stored so that postExecute can dismiss this same dialog.
        mDialog = builder.create();
        if(mContext instanceof Activity) if (!((Activity) mContext).isFinishing()) mDialog.show();
    }

}
