/*
 * Shows the robots the user can share in a two-column grid and opens RobotShareUserListActivity
 * for the tapped robot. onCreateView binds the views and then calls initView, which builds the
 * adapter and sets the item-click and pull-to-refresh listeners. onResume and each swipe request
 * page 1 of up to 30 robots from ConnectApi. A non-empty result fills the grid, an empty one shows
 * the empty layout, a non-OK result shows its message as a toast, and a thrown error only stops
 * the spinner. Each request is kept in compositeDisposable and cancelled in onDestroyView.
 */
package com.dalritro.blap.module.mycenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.module.deviceinfor.api.ConnectApi;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfoData;
import com.dalritro.blap.module.mycenter.activity.RobotShareUserListActivity;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.CommRecyclerAdapter;
import com.dalritro.blap.utils.CommRecyclerViewHolder;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.utils.YRLog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 分享机器人
 */
public class ShareRobotFragment extends Fragment {
	/**
	 * Filled only through setData and read once in initView, so it affects the grid only if set
	 * before the view is created.
	 */
	List<RobotInfoData> robotInfoDataList;

	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.iv_refresh)
	SwipeRefreshLayout refreshLayout;
	@BindView(R.id.layout_empty)
	LinearLayout linearLayoutEmpty;
	CommRecyclerAdapter<RobotInfoData> commRecyclerAdapter;

	CompositeDisposable compositeDisposable = new CompositeDisposable();

	/**
	 * Page number sent with each request. It is incremented first and then reset to 1 on refresh;
	 * for example, 3 becomes 4 and then 1.
	 */
	private int cuPage = 1;
	@BindView(R.id.text_no_robot)
	TextView text_no_robot;

	public ShareRobotFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_share_robot, container, false);
		// The bound fields must be set before initView uses them.
		ButterKnife.bind(this, view);
		initView();
		return view;
	}

	private void initView() {

		text_no_robot.setText(LanguageParserTool.getInstance().getStringValue(
			"CT_NoRobotCanShare"));
		GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
		recyclerView.setLayoutManager(manager);

		refreshLayout.setColorSchemeResources(R.color.app_theme_color);
		commRecyclerAdapter = new CommRecyclerAdapter<RobotInfoData>(getActivity()) {
			@Override
			public void convert(CommRecyclerViewHolder holder, RobotInfoData data) {
				ImageView imageView = (ImageView) holder.getView(R.id.image_robot_img);
				GlideUtils.displayCustomQualityImage(data.getRobotImg(), imageView, 100);
				// The device name wins when it is non-null and non-empty; otherwise the robot name
				// is shown. The click handler below applies the same rule.
				if (data.getDeviceName() != null && !data.getDeviceName().isEmpty()) {
					holder.setText(R.id.text_robot_name, data.getDeviceName());
				} else {
					holder.setText(R.id.text_robot_name, data.getRobotName());
				}
			}

			@Override
			public int getItemViewType(int position) {
				return R.layout.fragment_share_robot_item;
			}
		};
		recyclerView.setAdapter(commRecyclerAdapter);
		// Item clicks are registered on the card view inside each item.
		commRecyclerAdapter.setOnclickViewId(R.id.carview);
		commRecyclerAdapter.setOnItemClick(new CommRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				RobotInfoData data = commRecyclerAdapter.getData(position);
				YRLog.e("传递的getRobotModel=", data.getRobotModel());
				String deviceName = "";
				if (data.getDeviceName() != null && !data.getDeviceName().isEmpty()) {
					deviceName = data.getDeviceName();
				} else {
					deviceName = data.getRobotName();
				}
				RobotShareUserListActivity.launch(getActivity(), deviceName, data.getDeviceId(), data
					.getDeviceType());
			}
		});

		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getMyRobotList(true);
			}
		});

		// Shows a list given earlier through setData. Without one, the grid stays empty until
		// onResume loads data.
		if (robotInfoDataList != null) {
			commRecyclerAdapter.setData(robotInfoDataList);
		}


	}

	/**
	 * Only stores the list. A call made after initView has run does not update the adapter.
	 */
	public void setData(List<RobotInfoData> robotInfoDataList) {
		this.robotInfoDataList = robotInfoDataList;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Skips starting a second request while a swipe refresh is still in progress.
		if (!refreshLayout.isRefreshing()) {
			getMyRobotList(true);
		}
	}

	private void getMyRobotList(boolean refresh) {
		// Every caller passes true, so each request asks for page 1.
		cuPage = cuPage + 1;
		if (refresh) {
			// Empties the adapter before loading, so robots from an earlier load do not remain if
			// the new request fails.
			commRecyclerAdapter.clearDate();
			cuPage = 1;
		}

		// Both callbacks turn the spinner off again unless the activity is gone.
		refreshLayout.setRefreshing(true);
		Disposable robotInfoDataDisposable =
			ConnectApi.getInstans().getMyRobotList(String.valueOf(cuPage), String.valueOf(30))
				.subscribe(new Consumer<HttpResult<List<RobotInfoData>>>() {
					@Override
					public void accept(HttpResult<List<RobotInfoData>> dataHttpResult) throws Exception {
						// The response can arrive after the host activity is destroyed. Returning
						// here keeps the callback from touching views or showing a toast.
						if (ActivityUtils.isActivityDestroy(getActivity())) {
							return;
						}
						refreshLayout.setRefreshing(false);
						if (dataHttpResult.isResultOk()) {
							if (dataHttpResult.getData() != null && dataHttpResult.getData().size() > 0) {
								recyclerView.setVisibility(View.VISIBLE);
								linearLayoutEmpty.setVisibility(View.GONE);
								commRecyclerAdapter.setData(dataHttpResult.getData());
							} else {
								linearLayoutEmpty.setVisibility(View.VISIBLE);
								recyclerView.setVisibility(View.GONE);
							}
						} else {
							// On a non-OK result the grid and empty layout keep their current
							// visibility, and the adapter was already cleared by the refresh.
							Toast.makeText(getActivity(), dataHttpResult.getMsg(), Toast.LENGTH_SHORT).show();
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						throwable.printStackTrace();
						if (ActivityUtils.isActivityDestroy(getActivity())) {
							return;
						}
						refreshLayout.setRefreshing(false);
					}
				});
		// Tracked so that onDestroyView can cancel this request if it is still pending.
		compositeDisposable.add(robotInfoDataDisposable);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels pending requests so their callbacks cannot reach views that no longer exist. A
		// cleared CompositeDisposable still accepts requests added when the view is recreated.
		compositeDisposable.clear();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
}
