/*
 * Shows a web page in a full-screen modal. onCreate reads a URL from the intent and, on a fresh
 * start only, adds a SimpleWebFragment with that URL to base_layout using slide-up and slide-down
 * animations. createIntent builds the launch intent carrying the URL extra, and releasing the back
 * key finishes the activity.
 */
package jp.co.jalmevel.emtgapp.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.theoralcigarettes.R;

import app.databinding2.ActivityTicketModalBinding;
import app.ticket.web.SimpleWebFragment;
import app.ui.TouchGuardActivity;

public class TicketModalActivity extends TouchGuardActivity {

    public String url = null;

    public final FragmentManager fragmentManager = getSupportFragmentManager();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            // If locking to portrait fails, the failure is ignored so the page still opens.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException unused) {
        }
        ActivityTicketModalBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_ticket_modal);
        // Passed on unchecked; if the extra is missing, the fragment gets a null
        // initial_url_string.
        this.url = getIntent().getStringExtra("intent_extra_url");
        // A recreated activity gets its page back from the fragment manager.
        if (bundle != null) {
            return;
        }
        Fragment simpleWebFragment = new SimpleWebFragment();
        Bundle arguments = new Bundle();
        arguments.putString("initial_url_string", this.url);
        simpleWebFragment.setArguments(arguments);
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        // The first animation plays when the fragment is added and the second when it is removed.
        transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        transaction.add(R.id.base_layout, simpleWebFragment);
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, TicketModalActivity.class);
        // NEW_TASK lets a non-activity context start this activity; CLEAR_TOP removes activities
        // above an existing instance of it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("intent_extra_url", url);
        return intent;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only the back key's release is consumed and finishes the activity. Every other event
        // goes to the default dispatch.
        if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return super.dispatchKeyEvent(keyEvent);
        }
        // Returning true consumes the release, so no view or fragment receives this back key
        // event.
        finish();
        return true;
    }
}
