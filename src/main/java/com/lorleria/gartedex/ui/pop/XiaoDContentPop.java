/*
 * Centered popup that plays voice clips with one MediaPlayer and shows their text. In mode 1 it
 * shows a three-column grid of items. Tapping one switches to the text panel and plays its clip,
 * and either the end of playback or the button returns to the grid. In mode 2 it opens straight on
 * the given text, plays the given source, and the button closes it. dismiss stops and releases the
 * player.
 */
package com.lorleria.gartedex.ui.pop;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.adapter.VoiceSubsAdapter;
import com.lorleria.gartedex.callback.IndexCallback;
import com.lorleria.gartedex.mvp.model.VoiceListBean.DataBean.SubsBean;
import com.gartedex.utils.RecyclerViewHelper;

import java.io.IOException;
import java.util.List;

public class XiaoDContentPop extends CenterPopupView {

    /**
     * The adapter reports a position in subs. This fills the text, starts that item's clip and
     * swaps the grid panel for the text panel.
     */
    private IndexCallback itemClickListener = new IndexCallback() {
        @Override
        public void onIndexChanged(int index) {
            contentText.setText(subs.get(index).getContent());
            playVoice(index);
            oneLayout.setVisibility(View.GONE);
            twoLayout.setVisibility(View.VISIBLE);
        }
    };
    LinearLayout oneLayout;
    LinearLayout twoLayout;
    TextView contentText;
    /**
     * Created in each constructor and reused for every clip via reset. dismiss releases it and
     * sets it to null.
     */
    MediaPlayer player;
    // 1 = pick from a list of voice items, 2 = play a single voice directly
    int mode;
    List<SubsBean> subs;
    private RecyclerView contentRecycler;
    private ImageView cancelImage;
    private TextView knowText;
    private Context context;
    private VoiceSubsAdapter subsAdapter;
    private String voiceText;
    private String voiceUrl;

    public XiaoDContentPop(Context context, List<SubsBean> subs) {
        super(context);
        this.context = context;
        this.subs = subs;
        player = new MediaPlayer();
        mode = 1;
    }

    public XiaoDContentPop(Context context, String voiceUrl, String voiceText) {
        super(context);
        this.context = context;
        this.voiceUrl = voiceUrl;
        this.voiceText = voiceText;
        player = new MediaPlayer();
        mode = 2;
    }

    /**
     * reset puts the player back in the idle state, the only state where setDataSource is
     * accepted. prepare is synchronous, so this blocks until the source is ready. Only IOException
     * is caught.
     */
    final void playVoice(int index) {
        try {
            player.reset();
            player.setDataSource(subs.get(index).getVoice());
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same sequence as playVoice, but for the single source and text passed to the mode 2
     * constructor.
     */
    private void showVoice(String voice, String text) {
        contentText.setText(text);
        try {
            player.reset();
            player.setDataSource(voice);
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_xiaod_content;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        bindViews();
        // Mode 1 opens on the grid and fills it. Mode 2 opens on the text panel and starts playing
        // at once.
        if (mode == 1) {
            oneLayout.setVisibility(View.VISIBLE);
            twoLayout.setVisibility(View.GONE);
            setupList();
        } else {
            oneLayout.setVisibility(View.GONE);
            twoLayout.setVisibility(View.VISIBLE);
            showVoice(voiceUrl, voiceText);
        }
        setupListeners();
    }

    private void bindViews() {
        contentRecycler = (RecyclerView) findViewById(R.id.rl_content);
        cancelImage = (ImageView) findViewById(R.id.iv_cancle);
        RecyclerViewHelper.createGridLayoutManager(context, contentRecycler, 3);
        oneLayout = findViewById(R.id.ll_one);
        twoLayout = findViewById(R.id.ll_two);
        knowText = (TextView) findViewById(R.id.tv_btn_know);
        contentText = (TextView) findViewById(R.id.tv_content);
    }

    private void setupList() {
        subsAdapter = new VoiceSubsAdapter(context, subs, R.layout.item_xiaod, itemClickListener);
        contentRecycler.setAdapter(subsAdapter);
    }

    private void setupListeners() {
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // In mode 2 the end of playback leaves the text panel in place.
                if (mode == 1) {
                    oneLayout.setVisibility(View.VISIBLE);
                    twoLayout.setVisibility(View.GONE);
                }
            }
        });
        knowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops only while playing, so a clip that has already finished is left as it is.
                if (player.isPlaying()) {
                    player.stop();
                }
                // In mode 1 this button returns to the list. In mode 2 it runs dismiss().
                if (mode == 1) {
                    oneLayout.setVisibility(View.VISIBLE);
                    twoLayout.setVisibility(View.GONE);
                } else {
                    dismiss();
                }
            }
        });
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // player is set to null after release, so a second dismiss call skips release and goes
        // straight to the popup's own dismiss.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        super.dismiss();
    }

}
