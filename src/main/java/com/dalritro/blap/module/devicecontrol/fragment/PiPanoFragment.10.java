package com.dalritro.blap.module.devicecontrol.fragment;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.laser.adapter.FunDialogAdapter;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.tool.p2pcamera.IOTCamera;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.pi.pipanosdk.PiPanoSDK;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

public class PiPanoFragment extends Fragment implements View.OnClickListener,IOnFocusListenable
		,PiPanoSDK.OnCheckICListener,PiPanoSDK.OnPreviewIsReadyListener,PiPanoSDK.OnSDKIsReadyListener
		,IRegisterIOTCListener{

	public static int PORT=20325;

	@BindView(R.id.tv_time)
    TextView tvStartTime;

	@BindView(R.id.tv_area)
	TextView tvArea;

	@BindView(R.id.ll_bg)
	LinearLayout llBg;

	@BindView(R.id.image_bg)
	ImageView imageBg;

	private boolean isCloseGif;

	private Boolean isStartPreview=false;

	private String workState;

	private boolean isSuccess;

	private List<ClearDialogBean> modeList;

	private List<ClearDialogBean> fanList;

	private List<ClearDialogBean> waterList;

	private List<ClearDialogBean> mopList;


	private PiPanoSDK mPiPanoSDK=null;

	private ServerSocket serverSocket = null;
	private Socket client;
	private InputStream im = null;
	private OutputStream om = null;

	private IOTCamera mCamera=null;

	private boolean mIsServiceDestroyed;

	private boolean isDestroy;

	@Override
	public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount,int incompleteFrameCount) {}

	@Override
	public void receiveExtraInfo(Camera camera, int sessionChannel, int avChannel, int infoType, int infoLength) {}

	@Override
	public void receiveFrameData(Camera camera, int sessionChannel, Bitmap bmp) {}

	private class UpdateBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing type becomes "" so the equals checks below cannot throw on null.
			String type = null;
			if (intent.getStringExtra("type") == null){
				type = "";
			}else {
				type = intent.getStringExtra("type");
			}
			if (type.equals("2")){
				String deviceId = intent.getStringExtra("deviceId");
				if (null!=deviceId&&deviceId.equals(PiPanoFragment.this.deviceId)){
					// A fault report for this device forces work state "7" and the "fault" sign,
					// whatever state was shown before.
					workState = "7";
					workSign = "fault";
					initWorkState(workState);
				}
			} else if (type.equals("3")) {
				String deviceId = intent.getStringExtra("deviceId");
				String workState = intent.getStringExtra("workState");
				String battery = intent.getStringExtra("battery");
				String fan = intent.getStringExtra("fan");
				String workMode = intent.getStringExtra("workmode");
				String watertank = intent.getStringExtra("watertank");
				String mopMode = intent.getStringExtra("mopMode");
				// Status updates without a work state are dropped completely. Otherwise only
				// non-empty fields overwrite the cached values and refresh their views, and the
				// work state is applied last.
				if (workState != null && !workState.equals("")) {
					if (deviceId != null && deviceId.equals(PiPanoFragment.this.deviceId)) {
						if (battery != null && !battery.equals("")) {
							PiPanoFragment.this.battery = battery;
							getElectricity(battery);
						}
						if (fan != null && !fan.equals("")) {
							PiPanoFragment.this.fanModule = fan;
							selectFanImage(fan);
						}
						if (workMode != null && !workMode.equals("")) {
							cleanModule = workMode;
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
						PiPanoFragment.this.workState = workState;
						initWorkState(PiPanoFragment.this.workState);
					}
				}
			} else if (type.equals("5")||type.equals("6")) {
				// For this device, the main screen is relaunched first if it was flagged
				// destroyed, and then the camera activity is closed.
				if (intent.getStringExtra("deviceId").equals(deviceId)){
					if (YouRenPreferences.getIsDestroyMain(getActivity())){
						MainActivity.launch(getActivity());
					}
					DalriTroApplication.getInstance().destroyCameraActivity();
				}
			}
		}
	}

	private class CleanBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String type  = intent.getStringExtra("type");
			String deviceId = intent.getStringExtra("deviceId");
			if (type != null && type.equals("1")) {
				if (deviceId.equals(PiPanoFragment.this.deviceId)){
					String cleanArea = intent.getStringExtra("clean_area");
					if (cleanArea != null && !cleanArea.equals("")){
						tvArea.setText(cleanArea);
					}
					String cleanTime = intent.getStringExtra("clean_time");
					if (cleanTime != null && !cleanTime.equals("")){
						// A clean time that does not parse as a long is logged and leaves the
						// shown time unchanged.
						try {
							long time = Long.parseLong(cleanTime);
							tvStartTime.setText(DateUtils.toMinute(time));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}


	private TextView tv_percent;

	private SeekBar seek_bar;

	private ImMessage.ControlBean controlBean;

	private FunDialogAdapter modeAdapter;

	private FunDialogAdapter fanAdapter;

	private FunDialogAdapter waterAdapter;

	private FunDialogAdapter mopAdapter;

	private String deviceId;

	private String fanModule;

	private String mopModule;

	private String battery;

    private String cleanModule;

	private String waterModule;

	private String workSign;

	private boolean isShowMode;

	private boolean isShowFan;

	private boolean isShowWater;

	private boolean isShowMop;

	private void getRobotState() {
		// Command "98" queries the robot state. Only non-null fields overwrite the cached modes,
		// no view is refreshed, and errors are ignored.
		ImRequestValue value = new ImRequestValue();
		value.setTransitCmd("98");
		IMSocket.addSendQueue(value, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {
			@Override
			public void onSuccess(ImMessage<MapDetailInfo> imMessage) {
                if (imMessage.getValue().getWorkMode() != null) {
                    PiPanoFragment.this.cleanModule = imMessage.getValue().getWorkMode();
                }
				if (imMessage.getValue().getWaterTank() != null) {
					PiPanoFragment.this.waterModule = imMessage.getValue().getWaterTank();
				}
				if (imMessage.getValue().getFan() != null) {
					PiPanoFragment.this.fanModule = imMessage.getValue().getFan();
				}
				if (imMessage.getValue().getMopMode() != null) {
					PiPanoFragment.this.mopModule = imMessage.getValue().getMopMode();
				}
			}

			@Override
			public void onError(YRErrorCode errorCode) {
			}
		});

	}

	private class CameraCloseBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Preview flags are cleared before teardown, so the server loop's isStartPreview check
			// fails from now on.
			isCloseGif=true;
			llBg.setVisibility(View.VISIBLE);
			GlideUtils.loadGif(getActivity(),imageBg,R.drawable.icon_camera_gif);
			isSuccess = false;
			isStartPreview = false;
			// Teardown runs only while the activity is alive. Streams are stopped before
			// disconnecting, and the listener is removed before the SDK is uninitialised. mCamera
			// is nulled so the teardown cannot run twice.
			if (null != mCamera&&!ActivityUtils.isActivityDestroy(getActivity())) {
				mCamera.stopListening(0);
				mCamera.stopSpeaking(0);
				mCamera.stopShow(0);
				mCamera.disconnect();
				mCamera.unregisterIOTCListener(PiPanoFragment.this);
				IOTCamera.uninit();
				mCamera=null;
			}
		}
	}

	/**
	 * Does nothing until the adapter exists, the list is non-empty and the mode panel is shown.
	 * The mop, fan and water selectors use the same guards.
	 */
	private void selectModelImage(String module) {
		if (null == modeAdapter) return;
		if (null == module) return;
		if (modeList.size() > 0) {
			if (isShowMode) {
				modeAdapter.setDate(module);
			}

		}

	}

	private void selectMopImage(String mopModel) {
		if (null == mopAdapter) return;
		if (null == mopModel) return;
		if (mopList.size() > 0) {
			if (isShowMop) {
				mopAdapter.setDate(mopModel);
			}
		}
	}

	private int waterProgress;

	private int waterMin;

	private int waterMax;

	private boolean isWatertankSlide;

	private void selectWaterImage(String waterTank) {
		if (!isShowWater) return;
		if (isWatertankSlide) {
			if (null == tv_percent) return;
			// Throws NumberFormatException on a non-numeric or null level. A level of 255 clears
			// the label and resets the bar to 0.
			int waterTankNum = Integer.parseInt(waterTank);
			if (waterTankNum == 255) {
				tv_percent.setText("");
				seek_bar.setProgress(0);
				return;
			}
			YRLog.e("水箱设置上报的水位waterTankNum=", "" + waterTankNum);
			// Example: with waterMin 5 and a reported level 3, the progress is 3. With waterMax 2,
			// the label value is 3 + 2 - 1 = 4. The label is set but hidden.
			waterProgress = waterMin - waterTankNum + 1;
			YRLog.e("水箱waterProgress=", "" + waterProgress);
			int num = waterProgress + waterMax - 1;
			YRLog.e("水箱tv_percent要显示的数值=", "" + num);
			tv_percent.setText("" + num);
			tv_percent.setVisibility(View.INVISIBLE);
			if (null == seek_bar) return;
            // A negative progress, meaning the level is above waterMin + 1, leaves the bar where
            // it was.
            if (waterProgress < 0) return;
            seek_bar.setProgress(waterProgress);
        } else {
			if (null == waterAdapter) return;
            if (null == waterTank) return;
            if (waterList.size() > 0) {
                waterAdapter.setDate(waterTank);
            }
        }
	}

	private void selectFanImage(String fan) {
		if (null == fanAdapter) return;
        if (null == fan) return;
        if (fanList.size() <= 0) return;
        if (isShowFan) {
            fanAdapter.setDate(fan);
        }
	}

	private class TcpServer implements Runnable {
		@Override
		public void run() {
			// PORT is static and is bumped before every bind, so each server run listens on a
			// fresh port shared across all instances, e.g. the first run binds 20326 and the next
			// 20327. A failed bind ends the thread without retrying.
			PORT++;
			try {
				serverSocket = new ServerSocket(PORT);
				Log.i("PISDK", "建立服务器成功");
			} catch (IOException e) {
				Log.i("PISDK", "建立连接失败, 端口:"+PORT);
				e.printStackTrace();
				return;
			}
			// The SDK is told the port only while the preview is running and nothing is destroyed.
			// Otherwise the socket stays bound but nothing ever connects to it.
			if (!isDestroy&&!mIsServiceDestroyed&&isStartPreview)mPiPanoSDK.setCheckICPort(PORT, PiPanoFragment.this);
			if (!isDestroy&&!mIsServiceDestroyed&&isStartPreview){
				try {
					// accept() blocks this worker thread until a client connects.
					client = serverSocket.accept();
					// Only loopback peers are served. Any other connection is closed and the wait
					// goes on.
					while (!client.getInetAddress().isLoopbackAddress()) {
						client.close();
						client = serverSocket.accept();
					}
					Log.i("PISDK", "serverSocket.accept()");
					im = client.getInputStream();
					om = client.getOutputStream();
					// Reads come in chunks of up to 1024 bytes, and each chunk is copied into an
					// array of exactly its length before being forwarded.
					byte[] buffers = new byte[1024];
					while (!isDestroy&&!mIsServiceDestroyed){
						byte[] buffer;
						int length = im.read(buffers);
						// When the peer closes the stream, read returns -1 and the server thread
						// ends.
						if(length == -1){
							return;
						}
						buffer = new byte[length];
						System.arraycopy(buffers, 0, buffer, 0, length);
						Log.i("PISDK 解密发送数据", "length = "+length+" buffers = "+(new String(buffer)));
						//将解析后的数据通过摄像头发送
						mCamera.sendIOCtrl(0, 24649, parseContent(length,buffer));
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
