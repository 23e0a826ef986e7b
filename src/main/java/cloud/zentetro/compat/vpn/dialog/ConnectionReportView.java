/*
 * Compound view that fills a connection report layout from Intent extras and passes a confirm tap
 * to a listener. Each constructor runs init, which inflates the layout and wires the button
 * through initUI. setIntentData then fills the text fields and the flag image, and setListener
 * supplies who is told about the tap. On that tap the view first removes its content, then calls
 * onPositive.
 */
package cloud.zentetro.compat.vpn.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cloud.zentetro.common.util.TimeFormatUtil;

import app.flags.CountryFlagLoader;

import uires.R;

public class ConnectionReportView extends RelativeLayout {
	public interface ReportListener {
		void onPositive();
	}

	private LayoutInflater mInflater;
	private Activity mActivity;
	private View mRootView;

	private ImageView mIpFlagIV;
	private TextView mIpNumberTv;
	private TextView mDurationTv;
	private TextView mUploadTv;
	private TextView mDownloadTv;

	private ReportListener mListener = null;

	public ConnectionReportView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ConnectionReportView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ConnectionReportView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// The context must be an Activity; any other context makes this cast throw.
		mActivity = (Activity) context;
		mInflater = LayoutInflater.from(mActivity);
		// Inflating without a parent ignores the root's layout params; the root is attached by
		// addView below.
		mRootView = mInflater.inflate(R.layout.layout_connection_report, null, false);
		addView(mRootView);
		initUI();
	}

	private void initUI() {
		mIpFlagIV = (ImageView) mRootView.findViewById(R.id.ip_flag_iv);
		mIpNumberTv = (TextView) mRootView.findViewById(R.id.ip_number_tv);
		mDurationTv = (TextView) mRootView.findViewById(R.id.duration_tv);
		mDownloadTv = (TextView) mRootView.findViewById(R.id.download_tv);
		mUploadTv = (TextView) mRootView.findViewById(R.id.upload_tv);

		TextView gotIt = (TextView) mRootView.findViewById(R.id.got_it_tv);
		gotIt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				notifyPositive();
			}
		});
	}

	private void notifyPositive() {
		// Content is removed before the listener runs, so the view ends up empty even when no
		// listener was set.
		removeAllViews();
		if (mListener != null) {
			mListener.onPositive();
		}
	}

	/**
	 * Does nothing for a null Intent; string extras that are absent reach the views as null.
	 */
	public void setIntentData(Intent intent) {
		if (intent == null) {
			return;
		}
		String code = intent.getStringExtra("param_region_code");
		String ip = intent.getStringExtra("param_server_ip");
		// A missing duration extra becomes 0 ms before it is formatted.
		long millis = intent.getLongExtra("param_connected_milli_seconds", 0L);
		String download = intent.getStringExtra("param_download_total");
		String upload = intent.getStringExtra("param_upload_total");
		// The flag bitmap is looked up by the region code extra and shown in the flag image view.
		Bitmap flag = CountryFlagLoader.getInstance(mActivity).getFlag(code);
		String durationText = TimeFormatUtil.formatDuration(millis);

		mIpNumberTv.setText(ip);
		mDurationTv.setText(durationText);
		mUploadTv.setText(upload);
		mDownloadTv.setText(download);
		mIpFlagIV.setImageBitmap(flag);
	}

	public void setListener(ReportListener listener) {
		mListener = listener;
	}
}
