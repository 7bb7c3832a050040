package com.meltavex.camera.android.shortvideo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.meltavex.camera.android.R;

/**
 * Hosts the recorder fragment that the plugin loader builds, and receives its callbacks through
 * invoke(). A finished recording goes on to PreviewActivity with the extras the recorder hands
 * back, plus this screen's own launch options.
 */
public class RecorderActivity extends FragmentActivity implements ModInterface.Trigger.TwowaysTrigger {
    public static final long DEFAULT_MIN_RECORDING_MS = 3000L;
    /**
     * Recorder state saved in onPause and given back to the next fragment. Cleared when the
     * plugin is loaded again.
     */
    public static Bundle cachedState;
    private ModInterface.Trigger trigger;
    private Fragment recorderFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shortvideo_activity_recorder);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ModInterface module = ModInterface.Loader.loadPlugin();
        // Without the plugin there is no recorder; the loader has already shown its toast.
        if (module == null) {
            finish();
            return;
        }
        Bundle bundle = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        bundle.putInt("shortvideo_fragment_recorder", R.layout.shortvideo_fragment_recorder);
        if (cachedState != null) {
            bundle.putBundle("middle_state", cachedState);
        }
        recorderFragment = module.newRecorderView(bundle, this);
        getSupportFragmentManager().beginTransaction().replace(R.id.short_video_root, recorderFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onPause() {
        if (trigger != null) {
            cachedState = (Bundle) trigger.invoke(ModInterface.func_get_middle_state, null, null);
        }
        if (recorderFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(recorderFragment).commitAllowingStateLoss();
            recorderFragment = null;
        }
        trigger = null;
        super.onPause();
    }

    @Override
    public Object invoke(int event, Object arg, Object arg1) {
        switch (event) {
            case ModInterface.event_view_created:
                new RecorderActivity$LoadVideoGalleryTask(this, (byte) 0).execute();
                break;
            case ModInterface.event_click_back:
                finish();
                break;
            case ModInterface.event_fatal_error:
                Toast.makeText(this, String.valueOf(arg1), Toast.LENGTH_SHORT).show();
                finish();
                break;
            case ModInterface.event_click_complete_recording: {
                Intent intent = new Intent(this, PreviewActivity.class);
                if (getIntent().getExtras() != null) {
                    intent.putExtras(getIntent().getExtras());
                }
                if (arg1 instanceof Bundle) {
                    intent.putExtras((Bundle) arg1);
                }
                cachedState = null;
                startActivity(intent);
                finish();
                break;
            }
            default:
                break;
        }
        return null;
    }

    @Override
    public void registCallback(ModInterface.Trigger trigger) {
        this.trigger = trigger;
    }
}
