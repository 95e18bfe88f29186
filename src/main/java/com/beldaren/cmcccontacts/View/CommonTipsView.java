/*
 * A tips panel, built from a layout holding a container, an icon and a text view, that shows a
 * loading, error or empty message with a matching icon. Each show method fills one part with
 * either a caller-supplied value or a class-wide default. It then returns the view, so text and
 * icon calls can be chained, as in showErrorTip().showErrorIcon(). The child views are looked up
 * in onFinishInflate, so these methods work only on an instance inflated from that layout.
 */
package com.beldaren.cmcccontacts.View;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.DensityUtil;

public class CommonTipsView extends RelativeLayout {

    private static int errorIconRes = R.drawable.tips_error;
    private static int loadingIconRes = R.drawable.tips_loading;
    private static int emptyIconRes = R.drawable.tips_empty;
    
    private static String errorText = "一不小心,加载失败了！";
    private static String loadingText = "请耐心点喔,正在拼命加载中...";
    private static String emptyText = "暂时还没有数据喔！";
    
    private TextView tipView;
    private ImageView iconView;
    private LinearLayout containerView;
    
    public CommonTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommonTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTipsView(Context context) {
        super(context);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tipView = (TextView) findViewById(R.id.global_tips_tip);
        iconView = (ImageView) findViewById(R.id.global_tips_icon);
        containerView = (LinearLayout)findViewById(R.id.global_tips_container);
    }
    
    public final CommonTipsView showLoadingTip(String...strings){
        setTipText(loadingText, strings);
        return this;
    }
    
    public final CommonTipsView showErrorTip(String...strings){
    	// With no network, a network message replaces errorText as the fallback; a non-empty
    	// caller string still wins.
    	if (!DensityUtil.isNetworkAvailable(LCApplication.appContext)) {
    		setTipText("网络连接中断,请检测网络。。。",strings);
    	} else {
    		setTipText(errorText, strings);		
    	}        
        return this;
    }
    
    public final CommonTipsView showEmptyTip(String...strings){
        setTipText(emptyText, strings);
        return this;
    }
    
    private void setTipText(String defaultStr,String...strings){
        String s = "Strings " + strings;
        // Only the first argument is used; a missing, null or empty one falls back to the default,
        // so showEmptyTip("") shows emptyText.
        if(strings==null || strings.length<=0 || TextUtils.isEmpty(strings[0])){
            tipView.setText(defaultStr);
        }else{
            tipView.setText(strings[0]);
        }
    }
    
    public final CommonTipsView showLoadingIcon(int...resIds){
        setTipIcon(loadingIconRes, resIds);
        return this;
    }
    
    public final CommonTipsView showErrorIcon(int...resIds){
        setTipIcon(errorIconRes, resIds);
        return this;
    }
    
    public final CommonTipsView showEmptyIcon(int...resIds){
        setTipIcon(emptyIconRes, resIds);
        return this;
    }
    
    private void setTipIcon(int def,int...resIds){
        // A -1 in the first position means the default icon is used.
        if(resIds==null || resIds.length<=0 || resIds[0]==-1){
            iconView.setImageResource(def);
        }else{
            iconView.setImageResource(resIds[0]);
        }
    }
    
    @Override
    public void setOnClickListener(View.OnClickListener listener){
        // The listener goes on the container rather than on this view, and null is ignored, so an
        // earlier listener cannot be cleared this way.
        if(listener!=null){
        	containerView.setOnClickListener(listener);
        }
    }
}
