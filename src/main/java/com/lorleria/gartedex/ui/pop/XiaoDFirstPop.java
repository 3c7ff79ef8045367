/*
 * A centered XPopup view that shows a text and plays an audio source at the same time, then closes
 * itself when playback ends. The onCreate order matters. initView must find the text view before
 * playVoice writes to it, and playVoice must create the player before setCompletionListener
 * attaches to it. dismiss releases the player, so closing early stops the audio.
 */
package com.lorleria.gartedex.ui.pop;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lorleria.gartedex.R;
import com.lorleria.gartedex.mvp.model.VoiceFirstBean;

import java.io.IOException;

public class XiaoDFirstPop extends CenterPopupView {
    private Context context;
    private VoiceFirstBean.DataBean data;
    private TextView contentView;
    private MediaPlayer mediaPlayer;

    public XiaoDFirstPop(Context context, VoiceFirstBean.DataBean data) {
        super(context);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        playVoice();
        setCompletionListener();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_xiaod;
    }

    private void initView() {
        contentView = (TextView)findViewById(R.id.tv_content);
    }

    private void playVoice() {
        contentView.setText(data.getContent());
        // prepare() runs synchronously, so the calling thread waits until the source is ready.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(data.getVoice());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            // Only IOException is caught. If loading fails, the player is never started, the
            // completion listener never fires, and the popup stays until something else dismisses
            // it.
            e.printStackTrace();
        }
    }

    /**
     * Releases the player before super.dismiss(). Setting it to null makes a second call skip this
     * block, for example after the completion listener has already run dismiss().
     */
    @Override
    public void dismiss() {
        if(mediaPlayer!=null){
            // stop() is called only while playing, and reset() and release() then follow in every
            // case.
            if(mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.dismiss();
    }

    private void setCompletionListener() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                dismiss();
            }
        });
    }
}
