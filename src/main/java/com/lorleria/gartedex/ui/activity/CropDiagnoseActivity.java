/*
 * Entry screen with two image buttons, both opening WeedRecognitionActivity with a different
 * "from" label and the incoming "wwc" value. A third image, shown when the user is a visitor,
 * opens an XPopup with the content and voice from getVoice2 and getVoiceContent. The incoming
 * "from" extra decides whether the source is forwarded or requestInfo is called.
 */
package com.lorleria.gartedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lorleria.gartedex.R;
import com.lorleria.gartedex.base.BaseActivity;
import com.lorleria.gartedex.ui.pop.XiaoDContentPop;
import com.lorleria.gartedex.widgets.TZImageView;
import com.gartedex.utils.ClickThrottleUtil;

public class CropDiagnoseActivity extends BaseActivity {
    private ImageView weedButton;
    private ImageView diagnoseButton;
    private TZImageView mainImage;
    /**
     * The "" defaults are replaced by getStringExtra, which can return null, so onClick checks
     * from for null before comparing.
     */
    private String from = "";
    private String wwc = "";

    private void readIntentExtras() {
        from = getIntent().getStringExtra("from");
        wwc = getIntent().getStringExtra("wwc");
    }

    private void initViews() {
        weedButton = (ImageView) findViewById(R.id.iv_zcsb);
        diagnoseButton = (ImageView) findViewById(R.id.iv_zwzd);
        mainImage = (TZImageView) findViewById(R.id.iv_main_d);
    }

    /**
     * All three views use this activity as listener, so every tap goes through the onClick
     * override below.
     */
    private void bindClicks() {
        weedButton.setOnClickListener(this);
        diagnoseButton.setOnClickListener(this);
        mainImage.setOnClickListener(this);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_zcsb:
                Intent weedIntent = new Intent(this, WeedRecognitionActivity.class);
                weedIntent.putExtra("from", "杂草识别");
                weedIntent.putExtra("wwc", wwc);
                // For "tjxj" the source is passed on as "type" and requestInfo is skipped.
                // Otherwise requestInfo gets the screen code.
                if (from != null && from.equals("tjxj")) {
                    weedIntent.putExtra("type", from);
                } else {
                    requestInfo("HYSN-ZCSB");
                }
                startActivity(weedIntent);
                break;
            // Same handling as the weed case, with its own "from" label and requestInfo code.
            case R.id.iv_zwzd:
                Intent diagnoseIntent = new Intent(this, WeedRecognitionActivity.class);
                diagnoseIntent.putExtra("from", "作物诊断");
                diagnoseIntent.putExtra("wwc", wwc);
                if (from != null && from.equals("tjxj")) {
                    diagnoseIntent.putExtra("type", from);
                } else {
                    requestInfo("HYSN-GJZD");
                }
                startActivity(diagnoseIntent);
                break;
            case R.id.iv_main_d:
                // A repeated tap on the main image, as judged by ClickThrottleUtil, is ignored so
                // only one popup opens.
                if (!ClickThrottleUtil.isRepeatClick(R.id.iv_main_d)) {
                    // The URL and text are both looked up with index 0 and the same key.
                    String voiceUrl = getVoice2(0, "慧眼识农");
                    String voiceText = getVoiceContent(0, "慧眼识农");
                    XiaoDContentPop pop = new XiaoDContentPop(this, voiceUrl, voiceText);
                    new com.lxj.xpopup.XPopup.Builder(this).asCustom(pop).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_un_executed);
        showTitle(getString(R.string.zdsy));
        initViews();
        // Only visitors get the main image made visible here; other users see it as the layout
        // declares it.
        if (isVisitor()) {
            mainImage.setVisibility(View.VISIBLE);
        }
        // Extras are read before clicks are bound, so from and wwc are set before any onClick.
        readIntentExtras();
        bindClicks();
    }
}
