package app.common.base;

import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.common.TaskHuntApplication;
import com.jallavex.taskhunt.landing.LandingActivity;

import app.network.ApiClient;
import app.offer.api.ForceUpdateCallback;
import app.offer.api.ServiceHolder;
import app.share.ConnectivityChecker;
import app.share.WhatsAppShare;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import kotlin.Pair;
import kotlin.text.StringsKt;

public abstract class BaseActivity extends AppCompatActivity {
    public static final int REQUEST_CODE_NONE = 0;
    public final int permissionRequestCode = 1;
    public ConnectivityChecker connectivityChecker;

    public Pair<String, String> getShareContent() {
        return null;
    }

    public final boolean checkInternet(boolean showToast) {
        boolean connected;
        // The checker is created on the first call and reused after that.
        if (this.connectivityChecker == null) {
            this.connectivityChecker = new ConnectivityChecker(this);
        }
        ConnectivityChecker connectivityChecker = this.connectivityChecker;
        if (connectivityChecker == null || !connectivityChecker.isConnected()) {
            connected = false;
        } else {
            connected = true;
        }
        // A toast appears only when one is requested and there is no connection. A null message or
        // one that fails the isBlank check shows nothing. The application context is used, so
        // the toast does not depend on this activity.
        if (showToast && !connected) {
            String string = getString(R.string.internet);
            if (string != null && !StringsKt.isBlank(string)) {
                Toast.makeText(TaskHuntApplication.appContext, string, 0).show();
            }
        }
        return connected;
    }

    public final ActionBar setupToolbar(Toolbar toolbar, int titleRes, boolean showBack) {
        TextView textView = (TextView) toolbar.findViewById(R.id.tv_title);
        Integer num = null;
        // A titleRes of 0 means no title, and the title view is set to null.
        if (titleRes != 0) {
            num = Integer.valueOf(titleRes);
        }
        textView.setText(num != null ? getString(titleRes) : null);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        // The action bar returned by getSupportActionBar() is set up only after the toolbar is installed. The
        // returned value can be null, and in that case no back icon is set.
        getDelegate().setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_24);
            actionBar.setDisplayHomeAsUpEnabled(showBack);
        }
        return actionBar;
    }

    /**
     * When withImage is false, only the share content's text (second) is shared, with no image.
     * When it is true, both storage permissions must already be held; then the image (first) and
     * the text are shared. Null share content shares nothing.
     */
    public final void requestStoragePermission(boolean withImage) {
        if (!withImage) {
            Pair<String, String> shareContent = getShareContent();
            if (shareContent != null) {
                WhatsAppShare.INSTANCE.shareToWhatsApp(this, shareContent.getSecond(), null);
            }
            return;
        }
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        boolean allGranted = true;
        for (String permission : permissions) {
            // Any result other than 0 (PERMISSION_GRANTED) means the permission is missing. The
            // loop stops at the first missing one.
            if (checkCallingOrSelfPermission(permission) != 0) {
                allGranted = false;
                break;
            }
        }
        if (!allGranted) {
            // Runtime permissions only exist from API 23 on
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"}, this.permissionRequestCode);
            }
        } else {
            Pair<String, String> shareContent = getShareContent();
            if (shareContent != null) {
                WhatsAppShare.INSTANCE.shareImage(this, shareContent.getFirst(), shareContent.getSecond(), null);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Access counts as granted only when the array is non-empty and every entry is 0. An empty
        // array, as from a cancelled request, counts as denied and leads to the text-only share.
        if (requestCode == this.permissionRequestCode) {
            boolean granted = false;
            if (!(grantResults.length == 0)) {
                int length = grantResults.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        granted = true;
                        break;
                    } else if (grantResults[index] != 0) {
                        break;
                    } else {
                        index++;
                    }
                }
            }
            requestStoragePermission(granted);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ServiceHolder repository = ServiceHolder.instance;
        if (repository == null) {
            // Creates the shared repository on first use. Later calls reuse it.
            ServiceHolder.instance = new ServiceHolder(null);
        }
        if (ServiceHolder.instance != null) {
            // Every onStart sends a new getOnStart request with its own holder. That holder is
            // observed for this activity.
            MutableLiveData liveData = new MutableLiveData<>();
            ApiClient.getApi().getOnStart().enqueue(new ForceUpdateCallback(liveData));
            liveData.observe(this, new ForceUpdateObserver(this));
        }
    }

    public HashMap<Integer, View> cachedViews;

    /**
     * Looks each view up once and keeps it by id, for the screens that read their views through
     * _$_findCachedViewById.
     */
    public View _$_findCachedViewById(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap<>();
        }
        View view = this.cachedViews.get(id);
        if (view == null) {
            view = findViewById(id);
            this.cachedViews.put(id, view);
        }
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // LandingActivity does not treat home as back. Every activity still passes the item to
        // super.
        if (!(this instanceof LandingActivity) && menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
