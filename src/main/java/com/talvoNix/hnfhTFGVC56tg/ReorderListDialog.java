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

		RecyclerView dynamic_vcl = new RecyclerView(getContext());

		RecyclerView.LayoutManager mLayoutManager;
		RecyclerView.Adapter mAdapter;
		RecyclerView.ItemAnimator mItemAnimator;

		mLayoutManager = new LinearLayoutManager(getContext());

		final RecyclerViewDragDropManager mRecyclerViewDragDropManager;

		mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();

		mAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(new ReorderListAdapter(getContext()));      // wrap for dragging

		mItemAnimator = new DraggableItemAnimator();

		dynamic_vcl.setLayoutManager(mLayoutManager);
		dynamic_vcl.setAdapter(mAdapter);
		dynamic_vcl.setItemAnimator(mItemAnimator);

		mRecyclerViewDragDropManager.attachRecyclerView(dynamic_vcl);

		AppCompatButton button1 = new AppCompatButton(context, null);

		button1.setText(ResStrings.get(context, R.string.reorder_list_button));

		button1.setAllCaps(false);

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

		TextView updateTextviewInsert = null;
		int new_upder_cmpvrsn_intExtra = 0;

		//如果有更新的版本，则弹出升级提醒
		if ( context instanceof MainActivity) {

			if (((MainActivity) context).isNewVersionAvailable()) {

				updateTextviewInsert = new TextView(context);

				//从sharepref获取最新版本号和升级内容
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

				String new_upder_type_extraString = prefs.getString(ResStrings.get(context, R.string.pref_key_update_type), "");
				new_upder_cmpvrsn_intExtra = prefs.getInt(ResStrings.get(context, R.string.pref_key_update_version), 0);
				boolean new_upder_format_extraBoolean = prefs.getBoolean(ResStrings.get(context, R.string.pref_key_update_format), false);
				String new_upder_link_extraLINK = prefs.getString(ResStrings.get(context, R.string.pref_key_update_link), "");

				updateTextviewInsert.setTextSize(2.131166E09F);

				updateTextviewInsert.setGravity(Gravity.CENTER);
				TextViewCompat.setTextAppearance(updateTextviewInsert, android.R.style.TextAppearance_Holo_Small);
				updateTextviewInsert.setSingleLine();

				updateTextviewInsert.setText(ResStrings.get(context, R.string.update_info_rating) + ResStrings.get(context, R.string.update_info_joiner) + " 4.8 " + ResStrings.get(context, R.string.update_info_count_prefix) + "226" + ResStrings.get(context, R.string.update_info_count_suffix) +" " + ResStrings.get(context, R.string.update_info_current) + ResStrings.get(context, R.string.update_info_joiner) + " " + new_upder_type_extraString + " " + ResStrings.get(context, R.string.update_info_count_prefix) + new_upder_cmpvrsn_intExtra + ResStrings.get(context, R.string.update_info_count_suffix));

				updateTextviewInsert.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

				if(new_upder_format_extraBoolean){

					button1.setText(ResStrings.get(context, R.string.update_button_direct));

				} else {

					button1.setText(ResStrings.get(context, R.string.update_button_fallback));

				}

				final boolean final_new_upder_format_extraBoolean = new_upder_format_extraBoolean;
				final String final_new_upder_link_extraLINK = new_upder_link_extraLINK;
				final Context final_context = context;
				button1.setOnClickListener(new OpenLinkClickListener(final_new_upder_format_extraBoolean, final_new_upder_link_extraLINK, final_context));

			}

		}

		mainLayout.addView(textview1);
		mainLayout.addView(dynamic_vcl);

		if (updateTextviewInsert != null) mainLayout.addView(updateTextviewInsert);

		mainLayout.addView(button1);

		builder.setView(view);

		builder.setPositiveButton(android.R.string.ok, null);
		if (updateTextviewInsert != null) builder.setNeutralButton(
				ResStrings.get(context, R.string.update_neutral_button),
				new UpdateDownloadClickListener(context,
				new_upder_cmpvrsn_intExtra));

		final AlertDialog alertDialog = builder.create();
		alertDialog.show();

		if (updateTextviewInsert == null){

			button1.setOnClickListener(new UpdateCheckClickListener(this, button1, context, alertDialog));

		}

	}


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
