/*
 * Creates the loading dialog that ChoosePayActivity hands to AlipayMoblie. It inflates
 * ixnonex_dialog from this app's resources, starts dialog_animation on the image view, sets the
 * message text, and places the inner dialog_ll layout in a Dialog styled loading_dialog. The
 * dialog is returned hidden, so callers show and dismiss it.
 */
package com.ixnonex.pay;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrovo.mahjong.jdz.R;

/**
 * 加载对话框
 */
public class DialogWaiting {
	/**
	 * 得到自定义的progressDialog
	 */  
    public static Dialog createLoadingDialog(Context context, String msg) {  
        LayoutInflater inflater = LayoutInflater.from(context);  
        View v = inflater.inflate(R.layout.ixnonex_dialog, null);// 得到加载view  
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_ll);// 加载布局  
        // 显示动画的ImageView
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.dialog_image);
        TextView tipTextView = (TextView) v.findViewById(R.id.dialog_textview);// 提示文字  
        // 加载动画  
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.dialog_animation);  
        // 使用ImageView显示动画  
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);  
        tipTextView.setText(msg);// 设置加载信息  
  
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog  
  
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消  
        // Because the back key cannot cancel it, the dialog stays up until code dismisses it, as
        // AlipayMoblie does when its request finishes or fails.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局  
        return loadingDialog;  
  
    } 
}
