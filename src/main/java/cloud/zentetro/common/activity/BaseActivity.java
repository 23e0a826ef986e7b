package cloud.zentetro.common.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Minimal base activity (menu helper's copy; the base helper owns the full one).
 */
public class BaseActivity extends AppCompatActivity {
}
