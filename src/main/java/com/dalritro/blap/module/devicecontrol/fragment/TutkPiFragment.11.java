package com.dalritro.blap.module.devicecontrol.fragment;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.widget.AudioUtil;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.pi.pipanosdk.PiPanoSDK;
import com.tutk.IOTC.AVAPIs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class TutkPiFragment extends Fragment implements View.OnClickListener,
		IOnFocusListenable, PiPanoSDK.OnCheckICListener,
		PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener {
	public static int PORT = 20325;
	private PiPanoSDK mPiPanoSDK = null;
	private ServerSocket serverSocket = null;
	private Socket client;
	private InputStream im = null;
	private OutputStream om = null;
	private boolean isDestroyed;
	private String deviceId;
	private Boolean isStartPreview;
	@BindView(R.id.tv_time)
	TextView tvStartTime;
	@BindView(R.id.tv_area)
	TextView tvArea;
	private String workState = "0";
	private String workSign = "offline";
	private ImMessage.ControlBean controlBean;
	private int avChanelIndex;
	/**
	 * This is volatile because the server thread reads it while the UI side may set it.
	 */
	private volatile boolean mIsServiceDestroyed;
	private Handler iotcameraHandler;
	private boolean isCloseGif;
	private boolean isAudioTrack;
	private String battery;
	private String mopModule;
	private String fanModule;
	private String waterModule;
	private String cleanModule;
	private AudioUtil audioUtil;

	/**
	 * 查询机器人状态
	 */
	private void getRobotState() {
		ImRequestValue value = new ImRequestValue();
		value.setTransitCmd("98");
		IMSocket.addSendQueue(value, controlBean,
				new ImCallback<ImMessage<MapDetailInfo>>() {
					@Override
					public void onSuccess(ImMessage<MapDetailInfo> result) {
						// A null field keeps the earlier value, and errors leave all of them
						// unchanged.
						if (result.getValue().getWorkMode() != null) {
							cleanModule = result.getValue().getWorkMode();
						}
						if (result.getValue().getWaterTank() != null) {
							waterModule = result.getValue().getWaterTank();
						}
						if (result.getValue().getFan() != null) {
							fanModule = result.getValue().getFan();
						}
						if (result.getValue().getMopMode() != null) {
							mopModule = result.getValue().getMopMode();
						}
					}

					@Override
					public void onError(YRErrorCode code) {

					}
				});
	}

	private class CleanBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String type = intent.getStringExtra("type");
			String deviceId = intent.getStringExtra("deviceId");
			// 收到清扫数据的广播之后，更新清扫面积和时间
			if (type != null && type.equals("1")
					&& deviceId.equals(TutkPiFragment.this.deviceId)) {
				String area = intent.getStringExtra("clean_area");
				// An empty or missing extra leaves the text already shown. A clean_time that does
				// not parse is logged and ignored.
				if (area != null && !area.equals("")) {
					tvArea.setText(area);
				}
				String startTime = intent.getStringExtra("clean_time");
				if (startTime != null && !startTime.equals("")) {
					try {
						long start = Long.parseLong(startTime);
						tvStartTime.setText(DateUtils.toMinute(start));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		}
	}

	private class UpdateBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Type is normalised to an empty string so the equals checks below can run on it.
			String type = "";
			if (intent.getStringExtra("type") == null) {
				type = "";
			} else {
				type = intent.getStringExtra("type");
			}

			// 掉线或出错误
			if (type.equals("2")) {
				String deviceId = intent.getStringExtra("deviceId");
				if (deviceId != null && deviceId.equals(TutkPiFragment.this.deviceId)) {
					workState = "7";
					workSign = "fault";
					initWorkState(workState);
				}
			} else if (type.equals("3")) {
				// 更新机器状态、电量和各模式
				String deviceId = intent.getStringExtra("deviceId");
				String state = intent.getStringExtra("workState");
				String battery = intent.getStringExtra("battery");
				String fan = intent.getStringExtra("fan");
				String workmode = intent.getStringExtra("workmode");
				String watertank = intent.getStringExtra("watertank");
				String mopMode = intent.getStringExtra("mopMode");
				// Nothing changes unless workState is present and the device matches. Each empty
				// mode field keeps its old value and image, and the work state is applied last.
				if (state != null && !state.equals("")) {
					if (deviceId != null && deviceId.equals(TutkPiFragment.this.deviceId)) {
						if (battery != null && !battery.equals("")) {
							TutkPiFragment.this.battery = battery;
							getElectricity(TutkPiFragment.this.battery);
						}
						if (fan != null && !fan.equals("")) {
							fanModule = fan;
							selectFanImage(fanModule);
						}
						if (workmode != null && !workmode.equals("")) {
							cleanModule = workmode;
							selectModelImage(cleanModule);
						}
						if (watertank != null && !watertank.equals("")) {
							waterModule = watertank;
							selectWaterImage(waterModule);
						}
						if (mopMode != null && !mopMode.equals("")) {
							mopModule = mopMode;
							selectMopImage(mopModule);
						}
						workState = state;
						initWorkState(workState);
					}
				}
			} else if (type.equals("5") || type.equals("6")) {
				String deviceId = intent.getStringExtra("deviceId");
				if (deviceId.equals(TutkPiFragment.this.deviceId)) {
					// The main screen is relaunched only when the preference says it was
					// destroyed. The camera activity closes either way.
					if (YouRenPreferences.getIsDestroyMain(getActivity())) {
						MainActivity.launch(getActivity());
					}
					DalriTroApplication.getInstance().destroyCameraActivity();
				}
			} else if (type.equals("7")) {
			}
		}
	}

	/**
	 * Forwards bytes that the SDK writes to a local TCP socket onto the AV channel at
	 * avChanelIndex.
	 */
	private class TcpServer implements Runnable {

		@Override
		public void run() {
			// PORT is static, so every run moves to the next number for all instances, and a new
			// server never tries the port used last time. The first run binds 20326.
			PORT++;
			/** byte 缓存 **/
			byte[] buffers;
			try {
				// The server listens on loopback only, with a backlog of 50. If binding fails, the
				// thread ends before the SDK is given any port.
				serverSocket = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			// The SDK gets the port only after the bind succeeds, so it always connects to a
			// socket that is already listening.
			if (!isDestroyed && !mIsServiceDestroyed && isStartPreview) {
				// 把本地端口告诉SDK
				mPiPanoSDK.setCheckICPort(PORT, TutkPiFragment.this);
				Log.i("tutk", "发送端口 setCheckICPort");
			}
			Log.i("tutk", "发送端口 isStartPreview=" + String.valueOf(isStartPreview));
			if (!isDestroyed && !mIsServiceDestroyed && isStartPreview) {
				try {
					// This blocks until the SDK connects. Only this one client is served for the
					// whole run.
					client = serverSocket.accept();
					im = client.getInputStream();
					om = client.getOutputStream();
					int length;
					buffers = new byte[1024];// 1024字节

					Log.i("tutk", "发送端口 (length = im.read(buffers))=" + im.read(buffers));
					Log.i("tutk", "发送端口 client=" + String.valueOf(client));
					Log.i("tutk", "发送端口 mIsServiceDestroyed=" + String.valueOf(mIsServiceDestroyed));
					Log.i("tutk", "发送端口 isDestroyed=" + String.valueOf(isDestroyed));
					// The destroy flags are checked only between reads. A read that is blocked
					// keeps waiting until data arrives or the stream closes.
					while (!isDestroyed && !mIsServiceDestroyed &&  im != null && client != null) {
							length = im.read(buffers);
							// A result of -1 means the peer closed its side, and the forwarding
							// thread ends here.
							if (length == -1) {
								return;
							}
							// The buffer is reused on every pass, so only the bytes actually read
							// are copied out.
							byte[] bytes = new byte[length];
							System.arraycopy(buffers, 0, bytes, 0, length);
							// The size passed is the payload length plus 4. A 100-byte read is
							// sent as 104.
							AVAPIs.avSendIOCtrl(avChanelIndex,
									24649,
									parseContent(length, bytes), length + 4);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private class CameraCloseBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The flag is set before the message is queued, so the handler already sees it when it
			// runs.
			isCloseGif = true;
			Message message = new Message();
			message.what = 404;
			iotcameraHandler.sendMessage(message);
			if (isAudioTrack && audioUtil != null) {
				audioUtil.stopReceive();
			}
		}
	}
	
}
