/*
 * Builds and immediately shows a dialog with a drag-to-reorder list followed by one action button.
 * Rows come from a ReorderListAdapter wrapped by RecyclerViewDragDropManager and are animated by a
 * DraggableItemAnimator. When the context is a MainActivity reporting a newer version, update
 * details read from default SharedPreferences are inserted. The button then opens the update link,
 * and a neutral button uses UpdateDownloadClickListener. Otherwise the button gets an
 * UpdateCheckClickListener once the dialog is shown. The dialog that appears is the one created by
 * the builder, not this instance.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;

@SuppressLint("ResourceType") class ReorderListDialog extends AlertDialog  
{

	public ReorderListDialog(Context context) {

		// This instance is never shown itself. It supplies getLayoutInflater and getContext for
		// building the views that go into the builder's dialog.
		super(context, 0);

		//构建对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		@SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.dialog_reorder_list, null);

		LinearLayout mainLayout = view.findViewById(R.id.dialog_reorder_list_content);

		TextView textview1 = new TextView(context);

		ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams. WRAP_CONTENT);

		((LinearLayout.LayoutParams)params).setMargins(10, 10, 10, 10);
		textview1.setLayoutParams(params);

		textview1.setText(ResStrings.get(context, R.string.reorder_list_message));

		RecyclerView converterList = new RecyclerView(getContext());

		RecyclerView.LayoutManager mLayoutManager;
		RecyclerView.Adapter mAdapter;
		RecyclerView.ItemAnimator mItemAnimator;

		mLayoutManager = new LinearLayoutManager(getContext());

		final RecyclerViewDragDropManager mRecyclerViewDragDropManager;

		mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();

		// The RecyclerView must receive the wrapped adapter, not the inner one, so the drag
		// manager can intercept the row moves.
		mAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(new ReorderListAdapter(getContext()));      // wrap for dragging

		mItemAnimator = new DraggableItemAnimator();

		converterList.setLayoutManager(mLayoutManager);
		converterList.setAdapter(mAdapter);
		converterList.setItemAnimator(mItemAnimator);

		// Attaching comes after the layout manager, adapter and animator are set on the list.
		mRecyclerViewDragDropManager.attachRecyclerView(converterList);

		AppCompatButton button1 = new AppCompatButton(context, null);

		button1.setText(ResStrings.get(context, R.string.reorder_list_button));

		button1.setAllCaps(false);

		// Each lookup resolves one theme attribute with a fallback colour resource and takes index
		// 0 of the one-element result.
		int customBtnColor = AppUtils.GetColorsForTheme(context,
				new int[] { R.attr.customAttrBtnMP3Color },
				new int[]{R.color.customColorBtnNormal},
				ThemeSettings.gTheme)[0];

		ViewCompat.setBackgroundTintList(button1, ColorStateList.valueOf(customBtnColor));

		int customTextColorPrimary = AppUtils.GetColorsForTheme(context,
				new int[]{android.R.attr.textColorPrimary},
				new int[]{R.color.customColorTextPrimaryBlack},
				ThemeSettings.gTheme)[0];
		button1.setTextColor(customTextColorPrimary);

		// A non-null updateTextviewInsert marks the update branch. The neutral button and the
		// choice of click listener below depend on it.
		TextView updateTextviewInsert = null;
		int updateVersion = 0;

		//如果有更新的版本，则弹出升级提醒
		if ( context instanceof MainActivity) {

			if (((MainActivity) context).isNewVersionAvailable()) {

				updateTextviewInsert = new TextView(context);

				//从sharepref获取最新版本号和升级内容
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

				// Defaults apply when a key is missing: an empty version name and link, version 0,
				// and updateDirect false.
				String updateVersionName = prefs.getString(ResStrings.get(context, R.string.pref_key_update_type), "");
				updateVersion = prefs.getInt(ResStrings.get(context, R.string.pref_key_update_version), 0);
				boolean updateDirect = prefs.getBoolean(ResStrings.get(context, R.string.pref_key_update_format), false);
				String updateLink = prefs.getString(ResStrings.get(context, R.string.pref_key_update_link), "");

				updateTextviewInsert.setTextSize(2.131166E09F);

				updateTextviewInsert.setGravity(Gravity.CENTER);
				TextViewCompat.setTextAppearance(updateTextviewInsert, android.R.style.TextAppearance_Holo_Small);
				updateTextviewInsert.setSingleLine();

				updateTextviewInsert.setText(ResStrings.get(context, R.string.update_info_rating) + ResStrings.get(context, R.string.update_info_joiner) + " 4.8 " + ResStrings.get(context, R.string.update_info_count_prefix) + "226" + ResStrings.get(context, R.string.update_info_count_suffix) +" " + ResStrings.get(context, R.string.update_info_current) + ResStrings.get(context, R.string.update_info_joiner) + " " + updateVersionName + " " + ResStrings.get(context, R.string.update_info_count_prefix) + updateVersion + ResStrings.get(context, R.string.update_info_count_suffix));

				updateTextviewInsert.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

				// The label follows the same updateDirect flag that OpenLinkClickListener uses to
				// choose between the stored link and the fallback URL.
				if(updateDirect){

					button1.setText(ResStrings.get(context, R.string.update_button_direct));

				} else {

					button1.setText(ResStrings.get(context, R.string.update_button_fallback));

				}

				button1.setOnClickListener(new OpenLinkClickListener(updateDirect, updateLink, context));

			}

		}

		// The order of the addView calls gives the vertical order: message, list, optional update
		// info, button.
		mainLayout.addView(textview1);
		mainLayout.addView(converterList);

		if (updateTextviewInsert != null) mainLayout.addView(updateTextviewInsert);

		mainLayout.addView(button1);

		builder.setView(view);

		// With a null listener, OK only dismisses the dialog.
		builder.setPositiveButton(android.R.string.ok, null);
		if (updateTextviewInsert != null) builder.setNeutralButton(
				ResStrings.get(context, R.string.update_neutral_button),
				new UpdateDownloadClickListener(context,
				updateVersion));

		final AlertDialog alertDialog = builder.create();
		alertDialog.show();

		// The check listener is attached after show and receives both this object and the shown
		// alertDialog.
		if (updateTextviewInsert == null){

			button1.setOnClickListener(new UpdateCheckClickListener(this, button1, context, alertDialog));

		}

	}


    /**
     * Holds the button, context and dialog for AppUpdater callbacks. Here it only stores them.
     */
    static class UpdateDialogListener implements AppUpdater.UpdaterClassListener {

        private final AppCompatButton button_;
        private final Context context_;
        private final AlertDialog alertDialog_;

        public UpdateDialogListener(AppCompatButton button, Context context, AlertDialog alertDialog){
            button_ = button;
            context_ = context;
            alertDialog_ = alertDialog;
        }
    }


}
