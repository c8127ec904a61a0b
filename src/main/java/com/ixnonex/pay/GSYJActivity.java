/*
 * Base activity for the payment screens that restyles and wires up its own view tree once and
 * routes input to overridable hooks. On the first onStart it walks the window's decor view, makes
 * itself the click and focus listener of every focusable view, and redraws images, edit fields and
 * text backgrounds through ImgTool and YYEdittextTools. The final onClick and onFocusChange apply
 * the shared styling and button sound around the hooks, so subclasses override onButtonClick,
 * onButtonFocus, onButtonUnFocus and onInit instead. It also opens and closes HandleResultActivity
 * as a waiting screen.
 */
package com.ixnonex.pay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrovo.mahjong.jdz.R;
import com.gs.GSActivity;
import com.gyl.ImgTool;
import com.gyl.MyEditText;
import com.gyl.YYEdittextTools;
import com.ixnonex.tvpay.Constants;
import com.ixnonex.tvpay.IxnoNexCommon;

public class GSYJActivity extends GSActivity implements View.OnClickListener, View.OnFocusChangeListener {
	
	/**
	 * Cleared after the first tree walk, because onStart runs again each time the activity returns
	 * to the foreground and repeating the walk would restyle views and reattach listeners again.
	 */
	private boolean mNeedInit = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
     // ImgTool.scale is static and shared by every screen; it is set before super.onCreate so it
     // is already in place when views are scaled during onStart.
     DisplayMetrics dm = new DisplayMetrics();  
     getWindowManager().getDefaultDisplay().getMetrics(dm);  
     // images are scaled relative to a 1280-pixel-wide layout
     ImgTool.scale = dm.widthPixels / ConfigeHelper.Scene_width;
		 super.onCreate(savedInstanceState);
   }
 
	@Override
	protected void onStart() {
		super.onStart();
		// The walk happens in onStart rather than onCreate because subclasses call setContentView
		// after super.onCreate, so only now does the decor view hold their layout; onInit runs
		// afterwards so subclasses see views that are already restyled and listened to.
		if(mNeedInit){
	        Window window = getWindow();
	        View decorView = window.getDecorView();	 
	        initView(decorView);	    
			onInit();
			mNeedInit = false;
		}
	}
	
	public void onInit(){	
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public final void onClick(View v) {	
		onButtonClick(v);	
		IxnoNexCommon.getInstance().playButtonMusic();
	}
	 
	 @Override
	 public void setContentView(int layoutResID) {
	        super.setContentView(layoutResID);
	 }
	 
	 public void onButtonClick(View v){
	 }
	
	 /**
	  * Recurses into children before handling the view itself, so a whole subtree is done before
	  * its parent. The EditText check must stay ahead of the TextView check: EditText extends
	  * TextView, and if the order were swapped, edit fields would take the background branch and
	  * never get hint styling.
	  */
	 final public void initView(View v) {	 
        if(v instanceof ViewGroup) {	
        	ViewGroup parent=(ViewGroup)v;
            for(int i=0; i<parent.getChildCount(); i++) {
            	View child=parent.getChildAt(i);
            	initView(child);
            }
          }
        if(v.isFocusable()){
        	    v.setOnClickListener(this);
        	    v.setOnFocusChangeListener(this);
        }
		 if (v instanceof ImageView){ 
			 ImageView img = (ImageView)v;
			 Bitmap bitmap = ImgTool.getBitmap(img);
			 // When ImgTool returns no bitmap, the image set in the layout is kept.
			 if(bitmap != null){
			 img.setImageBitmap(bitmap);
			 }
		 }
		 else if (v instanceof EditText){
			 EditText ed = (EditText)v; 
			 // Edit fields without a hint are left untouched, including keeping their soft
			 // keyboard behaviour.
			 if(ed.getHint() != null){
	          YYEdittextTools.changeHint(ed, this, ed.getHint().toString());
			  ed.setHintTextColor(Constants.GSGreen);
			  YYEdittextTools.closeSoftKeyBoard(ed, this);
			 }
		 }
		 else if (v instanceof TextView){
			 TextView btn = (TextView)v; 
			 // Only text views that have a background are redrawn; plain labels keep their look.
			 if(btn.getBackground() != null){
				 Bitmap bitmap = ImgTool.getBitmap(btn);
				 if(bitmap != null)
					 ImgTool.adaptLowAPI(btn,  new BitmapDrawable(getResources(), bitmap));
			 }
		 }

     // Set on every view, focusable or not; returning false consumes nothing, so normal touch and
     // click handling still runs, but any touch listener set earlier is replaced.
     v.setOnTouchListener(new View.OnTouchListener() {
				
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
	 }
	 
	 @Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			if (v instanceof EditText){
				EditText ed = (EditText)v; 
				ImgTool.adaptLowAPI(ed, new BitmapDrawable(getResources(),ImgTool.getBitmap(this, (R.drawable.edit_1))));
				ed.setTextColor(Color.BLACK);
			  ed.setHintTextColor(Color.GRAY);
			  // Hides the soft keyboard as soon as an edit field gains focus, so moving focus onto
			  // it doesn't raise the keyboard.
			  InputMethodManager imm = (InputMethodManager) getSystemService(GSYJActivity.INPUT_METHOD_SERVICE);  
			  imm.hideSoftInputFromWindow(ed.getWindowToken(), 0);	
			}
	    if (v instanceof MyEditText){
	    	MyEditText ed = (MyEditText)v; 
		  	ImgTool.adaptLowAPI(ed, new BitmapDrawable(getResources(),ImgTool.getBitmap(this, (R.drawable.edit_1))));
		  	ed.setTextColor(Color.BLACK);
		  	ed.setHintTextColor(Color.GRAY);
		  	YYEdittextTools.changeMyEditTextSize(ed, this);
	    }
	    onButtonFocus(v);

		}
		else{	
	    if (v instanceof EditText){    
				EditText ed = (EditText)v; 
				ImgTool.adaptLowAPI(ed, new BitmapDrawable(getResources(),ImgTool.getBitmap(this, (R.drawable.edit_2))));
				ed.setTextColor(Constants.GSGreen);
			  ed.setHintTextColor(Constants.GSGreen);
			  
		 }	
		 if (v instanceof MyEditText){
		  MyEditText ed = (MyEditText)v; 
		  ImgTool.adaptLowAPI(ed, new BitmapDrawable(getResources(),ImgTool.getBitmap(this, (R.drawable.edit_2))));
			ed.setTextColor(Constants.GSGreen);
			ed.setHintTextColor(Color.rgb(137, 230, 177));
			YYEdittextTools.changeMyEditTextSize(ed, this);
		  
	    }
		 onButtonUnFocus(v);
		 IxnoNexCommon.getInstance().playButtonMusic();
	   }
	}
  
  public void onButtonFocus(View v){	 
  }
  
  public void onButtonUnFocus(View v){
  }
	  
	   /**
	    * The activity argument only supplies the Intent's context; startActivity is called on this
	    * screen. HandleResultActivity reads the type extra and shows a different message for
	    * "card".
	    */
	   public final void showWaittingActivity(GSActivity activity,String type){
     	 Intent intent = new Intent();	
     	 intent.putExtra("type", type);
  	     intent.setClass(activity, HandleResultActivity.class);
  	     startActivity(intent);
     } 
     
     public final void hideWaittingActivity(){
    	 // statActivity is null when no waiting screen is open or after its onDestroy, so this
    	 // does nothing then.
    	 if(HandleResultActivity.statActivity != null)
         HandleResultActivity.statActivity.finish();
     }
}
