/*
 * Conference-control screen that loads the meeting state over HTTP, shows the terminals in a
 * RecyclerView and keeps the list and the control buttons current from pushed JSON events.
 * onCreate queues a Volley GET whose response goes through init(), which fills mList, builds the
 * adapter and sets button labels. It then registers a receiver whose events reach initParse() and
 * patch that same list and adapter. Button labels double as state: clicks, initData() and a
 * TextWatcher on the chairman label compare the current text with localized strings to decide
 * which request to send and which buttons to show. Some label changes are applied directly and
 * others are posted through the Handler as numbered messages.
 */
package cn.com.garvozo.gui.activity.module;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.garvozo.gui.MyApp;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.adapter.MeetingListAdapter;
import cn.com.garvozo.gui.base.BaseActivity;
import cn.com.garvozo.gui.bean.MeetingListBean;
import cn.com.garvozo.gui.common.XtHttpUtil;
import cn.com.garvozo.gui.request.JsonObjectRequest;
import cn.com.garvozo.gui.utils.Constants;
import cn.com.garvozo.gui.utils.Log;
import cn.com.garvozo.gui.utils.MixUtils;
import cn.com.garvozo.gui.utils.XTHttpJSON;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetingControlActivity extends BaseActivity implements View.OnFocusChangeListener {

	private static final String TAG = "MeetingControlActivity";

	/**
	 * List view of terminals; it receives a fresh adapter each time initAdapter() runs.
	 */
	private RecyclerView mRecycle;
	/**
	 * Shows the terminal count as "n/n", set by initAdapter() and by handler message 2.
	 */
	private TextView mMeeting_num;
	/**
	 * Last clicked control; the back key returns focus to it after closing the terminal list.
	 */
	private View oldView;
	/**
	 * This device's own mcu/ter pair, taken from the state response, compared with the chairman
	 * pair and passed to the adapter's selection modes.
	 */
	private int local_mcu;
	private int local_ter;
	/**
	 * Created in initAdapter(), so it stays null until the first successful state response.
	 */
	private MeetingListAdapter mAdapter;
	private TextView packet_loss_tv;
	private LinearLayout packet_loss_ll;
	private TextView back_tv;
	private LinearLayout set_chairman;
	private LinearLayout set_force_broadcast;
	private LinearLayout set_video_broadcast;
	private LinearLayout set_choose_video;
	private LinearLayout set_application_talk;
	private LinearLayout set_chairman_hangup;
	private LinearLayout set_meeting_finish;
	private TextView set_chairman_tv;
	private TextView set_force_broadcast_tv;
	private TextView set_video_broadcast_tv;
	private TextView set_choose_video_tv;
	private TextView set_application_talk_tv;
	private TextView set_chairman_hangup_tv;
	private TextView set_meeting_finish_tv;
	/**
	 * Shared with the adapter by reference, so every add, remove or field change here must be
	 * followed by the matching notify call. It stays null until init() builds it, and the event
	 * handlers skip list work while it is null.
	 */
	private List<MeetingListBean> mList;
	private ImageView chairman_iv;
	private ImageView handsup_iv;

	/**
	 * Created when the activity is constructed on the main thread, so doMsg() runs on the UI
	 * thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			doMsg(msg);
		}
	};

	/**
	 * All payloads travel as strings; doMsg() parses code 11 back into an int.
	 */
	private void sendMsg(int what, String txt) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = txt;
		handler.sendMessage(msg);
	}

	/**
	 * An event carries "e" (event name), "service" and, usually, a payload "v". A "remote" event
	 * reports packet loss whatever its service. All other handling applies only to the "confctrl"
	 * service.
	 */
	private void initParse(String o) {
		try {
			JSONObject jsonObject = new JSONObject(o);

			// getString throws when "e" is missing, and the whole event is then dropped in the
			// catch below.
			if (jsonObject.getString("e").equals("remote")) {
				JSONObject v = jsonObject.getJSONObject("v");
				int rate = v.getInt("rate");
				sendMsg(11, rate + "");
			}

			if (jsonObject.getString("service").equals("confctrl")) {

				if (jsonObject.has("v")) {

					JSONObject v = jsonObject.getJSONObject("v");

					// A joining terminal is appended at the end as a non-chairman, the adapter is
					// told about that last position, and the new count goes out as message 2.
					if (jsonObject.getString("e").equals("terlist_added")) {
						if (mList != null) {
							MeetingListBean meetingListBean = new MeetingListBean();
							meetingListBean.setChairman(false);
							meetingListBean.setName(v.getString("name"));
							meetingListBean.setMcu(v.getInt("mcu"));
							meetingListBean.setTer(v.getInt("ter"));
							mList.add(meetingListBean);
							mAdapter.notifyItemInserted(mList.size() - 1);
							sendMsg(2, mList.size() + "");
						}
					} else if (jsonObject.getString("e").equals("terlist_update")) {
						if (mList != null) {
							for (int i = 0; i < mList.size(); i++) {
								if (v.getInt("mcu") == mList.get(i).getMcu() && v.getInt("ter") == mList.get(i).getTer()) {
									mList.get(i).setName(v.getString("name"));
									mAdapter.notifyItemChanged(i);
									sendMsg(2, mList.size() + "");
								}
							}
						}
					} else if (jsonObject.getString("e").equals("terlist_removed")) {
						if (mList != null) {
							for (int i = 0; i < mList.size(); i++) {
								if (v.getInt("mcu") == mList.get(i).getMcu() && v.getInt("ter") == mList.get(i).getTer()) {
									mList.remove(i);
									mAdapter.notifyItemRemoved(i);
									sendMsg(2, mList.size() + "");
								}
							}
						}
					}

					// Marks only the entry whose pair equals (vin_mcu, vin_ter) as broadcasting
					// and clears all others. For example, vin 1/3 sets the flag on mcu 1, ter 3
					// alone. The full refresh is needed because two rows can change at once.
					if (jsonObject.getString("e").equals("vin_update")) {

						if (mList != null) {
							for (int i = 0; i < mList.size(); i++) {
								if (v.getInt("vin_mcu") == mList.get(i).getMcu() && v.getInt("vin_ter") == mList.get(i).getTer()) {
									mList.get(i).setBroadcast(true);
								} else {
									mList.get(i).setBroadcast(false);
								}
							}
							mAdapter.notifyDataSetChanged();
						}
					}

					// A chairman pair of 0/0 means there is no chairman: labels go back to their
					// idle texts, hand-raising is hidden and force broadcast is offered.
					if (jsonObject.getString("e").equals("chairman_update")) {
						if (v.getInt("chairman_mcu") == 0 && v.getInt("chairman_ter") == 0) {
							initText();
							set_application_talk.setVisibility(View.GONE);
							set_force_broadcast.setVisibility(View.VISIBLE);
							chairman_iv.setBackgroundResource(R.mipmap.man_default);
							handsup_iv.setBackgroundResource(R.mipmap.hand_default);
						}

						// Flags only the entry matching the chairman pair. If that entry is this
						// device, the chairman label switches to its release form; setting the
						// label also fires the TextWatcher from initEvent().
						if (mList != null) {
							for (int i = 0; i < mList.size(); i++) {
								if (v.getInt("chairman_mcu") == mList.get(i).getMcu() && v.getInt("chairman_ter") == mList.get(i).getTer()) {
									set_force_broadcast.setVisibility(View.GONE);
									if (local_mcu == v.getInt("chairman_mcu") && local_ter == v.getInt("chairman_ter")) {
										set_chairman_tv.setText(MyApp.getString( "Release chairman"));
										chairman_iv.setBackgroundResource(R.mipmap.man_focus);
										set_application_talk.setVisibility(View.GONE);
									} else {
										if (v.getInt("chairman_mcu") == 0 && v.getInt("chairman_ter") == 0) {
											set_application_talk.setVisibility(View.GONE);
										} else {
											set_application_talk.setVisibility(View.VISIBLE);
										}
										set_chairman_tv.setText(MyApp.getString( "Apply chairman"));
										set_application_talk.setVisibility(View.VISIBLE);
										chairman_iv.setBackgroundResource(R.mipmap.man_default);
									}
									mList.get(i).setChairman(true);
								} else {
									mList.get(i).setChairman(false);
								}
								mAdapter.notifyDataSetChanged();
							}
						}

						// Runs after the label updates so that visibility follows the final
						// chairman label.
						initData();

					}


					// A "request" event whose result is "fail" ends parsing here.
					if (jsonObject.getString("e").equals("request")) {
						if (v.getString("result").equals("fail")) {
							return;
						}
					}

					// A broadcast-state change re-enables the videocast button. While
					// broadcasting, the view and remove controls are hidden and the adapter enters
					// broadcast selection, but only when there are rows. When broadcasting stops,
					// that mode and any row tags are cleared.
					if (jsonObject.getString("e").equals("broading_update")) {
						set_video_broadcast.setEnabled(true);
						if (v.getBoolean("is_broading")) {
							set_video_broadcast_tv.setText(MyApp.getString( "Stop videocast"));

							set_choose_video.setVisibility(View.GONE);
							set_chairman_hangup.setVisibility(View.GONE);
							if (mList != null && mList.size() > 0 && mAdapter != null) {
								mAdapter.isVideoBroadcast(true);
							}
						} else {
							set_video_broadcast_tv.setText(MyApp.getString( "Start videocast"));

							set_choose_video.setVisibility(View.VISIBLE);
							set_chairman_hangup.setVisibility(View.VISIBLE);
							if (mAdapter != null) {
								mAdapter.isVideoBroadcast(false);
								mAdapter.hideTag();
							}
						}
					}

					// Mirrors the server's force-broadcast state in the button label; a toast
					// appears only when broadcasting starts.
					if (jsonObject.getString("e").equals("forcebroading_update")) {

						if (v.getBoolean("is_forcebroading")) {
							set_force_broadcast_tv.setText(MyApp.getString( "Stop broadcast"));
							AlertDialogTip(MyApp.getString( "Force to broadcast success") );
						} else {
							set_force_broadcast_tv.setText(MyApp.getString( "Force to broadcast"));
						}
					}

					// While viewing is active, videocast and terminal removal are hidden, and the
					// adapter enters view selection relative to this device's own pair.
					if (jsonObject.getString("e").equals("viewing_update")) {
						set_choose_video.setVisibility(View.VISIBLE);
						if (v.getBoolean("is_viewing")) {
							set_choose_video_tv.setText(MyApp.getString( "Cancel view"));
							set_video_broadcast.setVisibility(View.GONE);
							set_chairman_hangup.setVisibility(View.GONE);
							if (mList != null && mList.size() > 0 && mAdapter != null) {
								mAdapter.isVideoChoose(true, local_mcu, local_ter);
							}
						} else {
							set_choose_video_tv.setText(MyApp.getString( "One-key view"));
							set_video_broadcast.setVisibility(View.VISIBLE);
							set_chairman_hangup.setVisibility(View.VISIBLE);
							if (mAdapter != null) {
								mAdapter.isVideoChoose(false, local_mcu, local_ter);
								mAdapter.hideTag();
							}
						}
					}

					// The chairman label for the CCA/CLS results goes through handler message 3.
					// On a CCA "false" result the adapter also leaves its view and broadcast
					// modes; this needs mAdapter to be non-null.
					if (jsonObject.getString("e").equals("request")) {
						if (v.getString("result").equals("true") && v.getString("type").equals("CCA")) {
							sendMsg(3, MyApp.getString( "Release chairman"));
							AlertDialogTip(MyApp.getString( "Apply chairman success") );
						} else if (v.getString("result").equals("false") && v.getString("type").equals("CCA")) {
							sendMsg(3, MyApp.getString( "Apply chairman"));
							mAdapter.isVideoChoose(false, local_mcu, local_ter);
							mAdapter.isVideoBroadcast(false);
							AlertDialogTip(MyApp.getString( "Apply chairman failed") );
						}

						if (v.getString("result").equals("fail") && v.getString("type").equals("CLS")) {
							sendMsg(3, MyApp.getString( "Release chairman"));
						} else if (v.getString("result").equals("true") && v.getString("type").equals("CLS")) {
							sendMsg(3, MyApp.getString( "Apply chairman"));
						}
					}


					// Request results for MCV and CANCEL-MCV set the force-broadcast label through
					// handler message 4.
					if (jsonObject.getString("e").equals("request")) {
						if (v.getString("result").equals("true") && v.getString("type").equals("MCV")) {
							sendMsg(4, MyApp.getString( "Stop broadcast"));
						} else if (v.getString("result").equals("false") && v.getString("type").equals("MCV")) {
							sendMsg(4, MyApp.getString( "Force to broadcast"));
						} else if (v.getString("result").equals("true") && v.getString("type").equals("CANCEL-MCV")) {
							sendMsg(4, MyApp.getString( "Force to broadcast"));
						} else if (v.getString("result").equals("fail") && v.getString("type").equals("CANCEL-MCV")) {
							sendMsg(4, MyApp.getString( "Stop broadcast"));
							AlertDialogTip(MyApp.getString( "Force to broadcast failed"));
						}
					}

					if (jsonObject.getString("e").equals("request")) {
						if (v.getString("result").equals("true") && v.getString("type").equals("VCB")) {
							AlertDialogTip(MyApp.getString( "Videocast success") );
						} else if (v.getString("result").equals("false") && v.getString("type").equals("VCB")) {
							AlertDialogTip(MyApp.getString( "Videocast failed") );
						}
					}

					if (jsonObject.getString("e").equals("request")) {
						if (v.getString("result").equals("true") && v.getString("type").equals("VCS")) {
							AlertDialogTip(MyApp.getString( "One-key view success") );
						} else if (v.getString("result").equals("false") && v.getString("type").equals("VCS")) {
							AlertDialogTip(MyApp.getString( "One-key view failed") );
						}
					}

					// For CCD or CCK with result "fail", the full state is fetched again through
					// initRequest().
					if (jsonObject.getString("e").equals("request") && v.getString("result").equals("fail")) {
						if (v.getString("type").equals("CCD") || v.getString("type").equals("CCK")) {
							initRequest();
						}
					}

					if (jsonObject.getString("e").equals("request") && v.getString("result").equals("fail") && v.getString("type").equals("TIF")) {
						handsup_iv.setBackgroundResource(R.mipmap.hand_default);
						AlertDialogTip(MyApp.getString( "Request speaking failed") );
					}

					// A TIF indication from a listed terminal lights the hand icon and redraws
					// that row.
					if (jsonObject.getString("e").equals("indication") && mList != null && v.getString("type").equals("TIF")) {
						for (int i = 0; i < mList.size(); i++) {
							if (v.getInt("mcu") == mList.get(i).getMcu() && v.getInt("ter") == mList.get(i).getTer()) {
								handsup_iv.setBackgroundResource(R.mipmap.hand_focus);
								mAdapter.notifyItemChanged(i);
							}
						}
					}
				}

				// "clear" is handled even without a payload. The list is emptied before the
				// activity closes.
				if (jsonObject.getString("e").equals("clear")) {
					if (mAdapter != null && mList != null) {
						mList.clear();
						mAdapter.notifyDataSetChanged();
					}
					finish();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Codes: 2 count, 3 chairman label, 4 force-broadcast label, 5 videocast label, 6 view label,
	 * 11 packet-loss rate. Unknown codes are ignored.
	 */
	private void doMsg(Message msg) {
		switch (msg.what) {
			case 2:
				// The same count fills both sides, so a payload of "5" shows "5/5", matching
				// initAdapter().
				mMeeting_num.setText(msg.obj.toString() + "/" + msg.obj.toString());
				break;
			case 3:
				set_chairman_tv.setText(msg.obj.toString());
				break;
			case 4:
				set_force_broadcast_tv.setText(msg.obj.toString());
				break;
			case 5:
				set_video_broadcast_tv.setText(msg.obj.toString());
				break;
			case 6:
				set_choose_video_tv.setText(msg.obj.toString());
				break;
			case 11:
				getPacketLoss(Integer.parseInt(msg.obj.toString()));
				break;
		}
	}

	/**
	 * A nonzero rate shows the loss row, e.g. 3 gives "3%". Zero hides the row but still writes
	 * "0%".
	 */
	private void getPacketLoss(int PacketLoss) {
		if (PacketLoss != 0) {
			packet_loss_ll.setVisibility(View.VISIBLE);
			packet_loss_tv.setText(PacketLoss + "%");
		} else {
			packet_loss_ll.setVisibility(View.GONE);
			packet_loss_tv.setText(PacketLoss + "%");
		}
	}

	@Override
	protected int onLayoutView() {
		return R.layout.meeting_control_activity;
	}

	/**
	 * Order matters: initEvent() adds a watcher to set_chairman_tv, so the views must already be
	 * bound by the time it runs. The receiver is registered last and is unregistered in onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initRequest();
		initEvent();
		receiveAdDownload();
	}

	/**
	 * Fires on every change to the chairman label, whether from init(), initText(), handler
	 * message 3 or a click. The text "Apply chairman" hides the chairman-only controls and offers
	 * hand-raising. Any other text, for example "Release chairman", does the reverse.
	 */
	private void initEvent() {
		set_chairman_tv.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if(editable.toString().equals(MyApp.getString( "Apply chairman"))){
					set_video_broadcast.setVisibility(View.GONE);
					set_application_talk.setVisibility(View.VISIBLE);
					set_chairman_hangup.setVisibility(View.GONE);
					set_choose_video.setVisibility(View.GONE);
					set_meeting_finish.setVisibility(View.GONE);
				}else {
					set_video_broadcast.setVisibility(View.VISIBLE);
					set_application_talk.setVisibility(View.GONE);
					set_chairman_hangup.setVisibility(View.VISIBLE);
					set_choose_video.setVisibility(View.VISIBLE);
					set_meeting_finish.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	/**
	 * Volley delivers both callbacks on the main thread, so init() may touch views. A failed
	 * request is only logged, and the screen keeps its current state.
	 */
	private void initRequest() {
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, XtHttpUtil.GET_MEETING_CONTROL, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// When a repeated fetch succeeds (status "0"), the old list is dropped; init()
				// then builds a new list and a new adapter.
				if (mList != null && XTHttpJSON.getJSONString(response.toString()).equals("0")) {
					mList = null;
				}
				Log.d(TAG, response.toString());
				init(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.d(TAG, error.toString());
			}
		});
		MyApp.get().getRequest().add(jsonObjectRequest);

	}

	/**
	 * Acts only when the response status is "0"; other statuses leave everything unchanged. The
	 * local pair is stored first because the chairman checks below compare against it.
	 */
	private void init(JSONObject response) {
		if (XTHttpJSON.getJSONString(response.toString()).equals("0")) {
			try {
				JSONObject v = response.getJSONObject("v");
				local_mcu = v.getInt("local_mcu");
				local_ter = v.getInt("local_ter");

				if (v.getBoolean("is_forcebroading")) {
					set_force_broadcast_tv.setText(MyApp.getString( "Stop broadcast"));
				} else {
					set_force_broadcast_tv.setText(MyApp.getString( "Force to broadcast"));
				}

				if (v.getBoolean("is_viewing")) {
					set_choose_video_tv.setText(MyApp.getString( "Cancel view"));
				} else {
					set_choose_video_tv.setText(MyApp.getString( "One-key view"));
				}

				if (v.getBoolean("is_broading")) {
					set_video_broadcast_tv.setText(MyApp.getString( "Stop videocast"));
				} else {
					set_video_broadcast_tv.setText(MyApp.getString( "Start videocast"));
				}

				// The list is always rebuilt from scratch here, even when terlist is empty.
				JSONArray terlist = v.getJSONArray("terlist");
				mList = new ArrayList<>();
				// With no terminals, the chairman label is forced to the apply form. Force
				// broadcast is offered only when no chairman exists (pair 0/0).
				if (terlist.length() == 0) {
					set_chairman_tv.setText(MyApp.getString( "Apply chairman"));

					if (v.getInt("chairman_mcu") == 0 && v.getInt("chairman_ter") == 0) {
						set_application_talk.setVisibility(View.GONE);
						set_force_broadcast.setVisibility(View.VISIBLE);
					} else {
						set_application_talk.setVisibility(View.VISIBLE);
						set_force_broadcast.setVisibility(View.GONE);
					}
				} else {
					// The chairman is this device when its pair equals the local pair; the label
					// then becomes the release form and the chairman icon is focused.
					if (v.getInt("chairman_mcu") == v.getInt("local_mcu") && v.getInt("chairman_ter") == v.getInt("local_ter")) {
						set_chairman_tv.setText(MyApp.getString( "Release chairman"));
						chairman_iv.setBackgroundResource(R.mipmap.man_focus);
						set_application_talk.setVisibility(View.GONE);
					} else {
						if (v.getInt("chairman_mcu") == 0 && v.getInt("chairman_ter") == 0) {
							set_application_talk.setVisibility(View.GONE);
						} else {
							set_application_talk.setVisibility(View.VISIBLE);
						}
						chairman_iv.setBackgroundResource(R.mipmap.man_default);
						set_chairman_tv.setText(MyApp.getString( "Apply chairman"));
						set_application_talk.setVisibility(View.VISIBLE);
					}

					// Each terminal becomes a bean with speak and tag cleared. Its chairman and
					// broadcast flags come from comparing its pair with the chairman pair and the
					// vin pair; for example, chairman 2/1 flags only mcu 2, ter 1.
					for (int i = 0; i < terlist.length(); i++) {
						JSONObject terlists = terlist.getJSONObject(i);
						MeetingListBean meetingListBean = new MeetingListBean();
						meetingListBean.setName(terlists.getString("name"));
						meetingListBean.setMcu(terlists.getInt("mcu"));
						meetingListBean.setTer(terlists.getInt("ter"));
						meetingListBean.setSpeak(false);
						meetingListBean.setTag(false);

						if (v.getInt("chairman_mcu") == 0 && v.getInt("chairman_ter") == 0) {
							set_application_talk.setVisibility(View.GONE);
							set_force_broadcast.setVisibility(View.VISIBLE);
						} else {
							set_force_broadcast.setVisibility(View.GONE);
						}

						if (v.getInt("chairman_mcu") == terlists.getInt("mcu") && v.getInt("chairman_ter") == terlists.getInt("ter")) {
							meetingListBean.setChairman(true);
						} else meetingListBean.setChairman(false);

						if (v.getInt("vin_mcu") == terlists.getInt("mcu") && v.getInt("vin_ter") == terlists.getInt("ter")) {
							meetingListBean.setBroadcast(true);
						} else meetingListBean.setBroadcast(false);

						mList.add(meetingListBean);
					}
				}
				// The adapter is created only after mList is fully built; initData() then sets
				// visibility from the label just chosen.
				initAdapter();
				initData();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows the chairman-only controls (videocast, view, remove, end conference) unless the
	 * chairman label reads "Apply chairman". Unlike the TextWatcher, it leaves the hand-raise
	 * control alone.
	 */
	protected void initData() {

		if (set_chairman_tv.getText().toString().equals(MyApp.getString( "Apply chairman"))) {
			set_video_broadcast.setVisibility(View.GONE);
			set_chairman_hangup.setVisibility(View.GONE);
			set_choose_video.setVisibility(View.GONE);
			set_meeting_finish.setVisibility(View.GONE);
		} else {
			set_video_broadcast.setVisibility(View.VISIBLE);
			set_chairman_hangup.setVisibility(View.VISIBLE);
			set_choose_video.setVisibility(View.VISIBLE);
			set_meeting_finish.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Resets the toggle labels to their idle texts. Writing the chairman label also triggers the
	 * TextWatcher.
	 */
	private void initText() {
		set_chairman_tv.setText(MyApp.getString( "Apply chairman"));
		set_video_broadcast_tv.setText(MyApp.getString( "Start videocast"));
		set_choose_video_tv.setText(MyApp.getString( "One-key view"));
		set_chairman_hangup_tv.setText(MyApp.getString( "Remove terminal"));
	}

	/**
	 * A null or empty list shows "0/0". A new adapter and layout manager are attached each time.
	 */
	private void initAdapter() {
		if (mList == null || mList.size() == 0) {
			mMeeting_num.setText("0/0");
		} else {
			mMeeting_num.setText(mList.size() + "/" + mList.size());
		}
		mAdapter = new MeetingListAdapter(this, mList);
		mRecycle.setAdapter(mAdapter);
		mRecycle.setLayoutManager(new LinearLayoutManager(this));
	}

	/**
	 * Binds views and sets the static localized texts. Every control shares one focus listener.
	 * The explicit up/down focus ids link the back control and set_chairman for key navigation.
	 */
	protected void initView() {
		TextView meeting_title_tv = (TextView) findViewById(R.id.meeting_title_tv);
		TextView ter_list = (TextView) findViewById(R.id.ter_list);
		mRecycle = (RecyclerView) findViewById(R.id.meeting_control_rv);
		mMeeting_num = (TextView) findViewById(R.id.meeting_num);
		packet_loss_tv = (TextView) findViewById(R.id.packet_loss_tv);
		packet_loss_ll = (LinearLayout) findViewById(R.id.packet_loss_ll);

		set_chairman = (LinearLayout) findViewById(R.id.set_chairman);
		set_force_broadcast = (LinearLayout) findViewById(R.id.set_force_broadcast);
		set_video_broadcast = (LinearLayout) findViewById(R.id.set_video_broadcast);
		set_choose_video = (LinearLayout) findViewById(R.id.set_choose_video);
		set_application_talk = (LinearLayout) findViewById(R.id.set_application_talk);
		set_chairman_hangup = (LinearLayout) findViewById(R.id.set_chairman_hangup);
		set_meeting_finish = (LinearLayout) findViewById(R.id.set_meeting_finish);

		set_chairman_tv = (TextView) findViewById(R.id.set_chairman_tv);
		set_force_broadcast_tv = (TextView) findViewById(R.id.set_force_broadcast_tv);
		set_video_broadcast_tv = (TextView) findViewById(R.id.set_video_broadcast_tv);
		set_choose_video_tv = (TextView) findViewById(R.id.set_choose_video_tv);
		set_application_talk_tv = (TextView) findViewById(R.id.set_application_talk_tv);
		set_chairman_hangup_tv = (TextView) findViewById(R.id.set_chairman_hangup_tv);
		set_meeting_finish_tv = (TextView) findViewById(R.id.set_meeting_finish_tv);
		back_tv = (TextView) findViewById(R.id.back_tv);
		back_tv = (TextView) findViewById(R.id.back_tv);
		chairman_iv = (ImageView) findViewById(R.id.chairman_iv);
		handsup_iv = (ImageView) findViewById(R.id.handsup_iv);

		meeting_title_tv.setText(MyApp.getString( "Conference Control"));
		ter_list.setText(MyApp.getString( "Terminal List"));
		set_meeting_finish_tv.setText(MyApp.getString( "End conference"));
		set_application_talk_tv.setText(MyApp.getString( "Request speaking"));
		set_chairman_hangup_tv.setText(MyApp.getString( "Remove terminal"));
		back_tv.setText(MyApp.getString( "Exit"));

		set_chairman.setOnFocusChangeListener(this);
		set_force_broadcast.setOnFocusChangeListener(this);
		set_video_broadcast.setOnFocusChangeListener(this);
		set_application_talk.setOnFocusChangeListener(this);
		set_chairman_hangup.setOnFocusChangeListener(this);
		set_meeting_finish.setOnFocusChangeListener(this);
		set_choose_video.setOnFocusChangeListener(this);
		findViewById(R.id.back).setOnFocusChangeListener(this);

		set_chairman.setNextFocusUpId(R.id.back);
		findViewById(R.id.back).setNextFocusDownId(R.id.set_chairman);
	}

	/**
	 * Each control has a label and a companion "_view" strip. Gaining focus paints both in the
	 * focus colour; losing it restores white text and the bg_left strip.
	 */
	@Override
	public void onFocusChange(View view, boolean b) {
		switch (view.getId()) {
			case R.id.set_chairman:
				if (b) {
					set_chairman_tv.setTextColor(getResources().getColor(R.color.text_focus));
					findViewById(R.id.set_chairman_view).setBackgroundColor(getResources().getColor(R.color.text_focus));
				} else {
					set_chairman_tv.setTextColor(getResources().getColor(R.color.white));
					findViewById(R.id.set_chairman_view).setBackgroundColor(getResources().getColor(R.color.bg_left));
				}
				break;
			case R.id.set_video_broadcast:
				if (b) {
					set_video_broadcast_tv.setTextColor(getResources().getColor(R.color.text_focus));
					findViewById(R.id.set_video_broadcast_view).setBackgroundColor(getResources().getColor(R.color.text_focus));
				} else {
					set_video_broadcast_tv.setTextColor(getResources().getColor(R.color.white));
					findViewById(R.id.set_video_broadcast_view).setBackgroundColor(getResources().getColor(R.color.bg_left));
				}
				break;
			case R.id.set_force_broadcast:
				if (b) {
					set_force_broadcast_tv.setTextColor(getResources().getColor(R.color.text_focus));
					findViewById(R.id.set_force_broadcast_view).setBackgroundColor(getResources().getColor(R.color.text_focus));
				} else {
					set_force_broadcast_tv.setTextColor(getResources().getColor(R.color.white));
					findViewById(R.id.set_force_broadcast_view).setBackgroundColor(getResources().getColor(R.color.bg_left));
				}
				break;
			case R.id.set_chairman_hangup:
				if (b) {
					set_chairman_hangup_tv.setTextColor(getResources().getColor(R.color.text_focus));
					findViewById(R.id.set_chairman_hangup_view).setBackgroundColor(getResources().getColor(R.color.text_focus));
				} else {
					set_chairman_hangup_tv.setTextColor(getResources().getColor(R.color.white));
					findViewById(R.id.set_chairman_hangup_view).setBackgroundColor(getResources().getColor(R.color.bg_left));
				}
				break;
			case R.id.set_choose_video:
				if (b) {
					set_choose_video_tv.setTextColor(getResources().getColor(R.color.text_focus));
					findViewById(R.id.set_choose_video_view).setBackgroundColor(getResources().getColor(R.color.text_focus));
				} else {
					set_choose_video_tv.setTextColor(getResources().getColor(R.color.white));
					findViewById(R.id.set_choose_video_view).setBackgroundColor(getResources().getColor(R.color.bg_left));
				}
				break;
			case R.id.set_application_talk:
				if (b) {
					set_application_talk_tv.setTextColor(getResources().getColor(R.color.text_focus));
					findViewById(R.id.set_application_talk_view).setBackgroundColor(getResources().getColor(R.color.text_focus));
				} else {
					set_application_talk_tv.setTextColor(getResources().getColor(R.color.white));
					findViewById(R.id.set_application_talk_view).setBackgroundColor(getResources().getColor(R.color.bg_left));
				}
				break;
			case R.id.set_meeting_finish:
				if (b) {
					set_meeting_finish_tv.setTextColor(getResources().getColor(R.color.text_focus));
					findViewById(R.id.set_meeting_finish_view).setBackgroundColor(getResources().getColor(R.color.text_focus));
				} else {
					set_meeting_finish_tv.setTextColor(getResources().getColor(R.color.white));
					findViewById(R.id.set_meeting_finish_view).setBackgroundColor(getResources().getColor(R.color.bg_left));
				}
				break;
			case R.id.back:
				if (b) {
					back_tv.setTextColor(getResources().getColor(R.color.text_focus));
					findViewById(R.id.back_view).setBackgroundColor(getResources().getColor(R.color.text_focus));
				} else {
					back_tv.setTextColor(getResources().getColor(R.color.white));
					findViewById(R.id.back_view).setBackgroundColor(getResources().getColor(R.color.bg_left));
				}
				break;
		}
	}

	/**
	 * Each toggle reads its own label to pick a branch. Entering videocast, view or remove mode
	 * hides the menu, shows the terminal list, puts the adapter into that mode and moves focus to
	 * the list. Leaving a mode restores the other buttons and clears row tags; videocast and view
	 * also send their CANCEL request.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.set_video_broadcast:
				if (set_video_broadcast_tv.getText().toString().equals(MyApp.getString( "Start videocast"))) {
					findViewById(R.id.menu_list_ll).setVisibility(View.GONE);
					findViewById(R.id.item_list_ll).setVisibility(View.VISIBLE);

					set_video_broadcast_tv.setText(MyApp.getString( "Stop videocast"));
					set_choose_video.setVisibility(View.GONE);
					set_chairman_hangup.setVisibility(View.GONE);

					if (mList.size() > 0) {
						mAdapter.isVideoBroadcast(true);
					}

					mRecycle.requestFocusFromTouch();
				} else {
					set_video_broadcast_tv.setText(MyApp.getString( "Start videocast"));
					set_choose_video.setVisibility(View.VISIBLE);
					set_chairman_hangup.setVisibility(View.VISIBLE);

					MixUtils.getStrControlRequest("CANCEL-VCB", "", "");

					mAdapter.isVideoBroadcast(false);
					mAdapter.hideTag();
				}
				break;
			case R.id.set_choose_video:

				if (set_choose_video_tv.getText().toString().equals(MyApp.getString( "One-key view"))) {
					findViewById(R.id.menu_list_ll).setVisibility(View.GONE);
					findViewById(R.id.item_list_ll).setVisibility(View.VISIBLE);

					set_choose_video_tv.setText(MyApp.getString( "Cancel view"));
					set_video_broadcast.setVisibility(View.GONE);
					set_chairman_hangup.setVisibility(View.GONE);

					if (mList.size() > 0) mAdapter.isVideoChoose(true, local_mcu, local_ter);

					mRecycle.requestFocusFromTouch();
				} else {
					set_choose_video_tv.setText(MyApp.getString( "One-key view"));
					set_video_broadcast.setVisibility(View.VISIBLE);
					set_chairman_hangup.setVisibility(View.VISIBLE);

					MixUtils.getStrControlRequest("CANCEL-VCS", "", "");

					mAdapter.isVideoChoose(false, local_mcu, local_ter);
					mAdapter.hideTag();
				}
				break;
			case R.id.set_chairman_hangup:
				if (set_chairman_hangup_tv.getText().toString().equals(MyApp.getString( "Remove terminal"))) {
					findViewById(R.id.menu_list_ll).setVisibility(View.GONE);
					findViewById(R.id.item_list_ll).setVisibility(View.VISIBLE);

					set_chairman_hangup_tv.setText(MyApp.getString( "Cancel remove terminal"));
					set_video_broadcast.setVisibility(View.GONE);
					set_choose_video.setVisibility(View.GONE);

					// In remove mode, the adapter receives the local pair along with the flag.
					if (mList.size() > 0) mAdapter.isFinishMeet(true, local_mcu, local_ter);

					mRecycle.requestFocusFromTouch();
				} else {
					set_chairman_hangup_tv.setText(MyApp.getString( "Remove terminal"));
					set_video_broadcast.setVisibility(View.VISIBLE);
					set_choose_video.setVisibility(View.VISIBLE);

					mAdapter.isFinishMeet(false, local_mcu, local_ter);
					mAdapter.hideTag();
				}
				break;
			case R.id.set_chairman:
				// Before applying, if any listed terminal already holds the chairman flag, a toast
				// names it and no request is sent. Releasing sets the label at once; the watcher
				// then hides the chairman-only controls.
				if (set_chairman_tv.getText().toString().equals(MyApp.getString( "Apply chairman"))) {
					if (mList != null) {
						for (int i = 0; i < mList.size(); i++) {
							if (mList.get(i).isChairman()) {
								AlertDialogTip(MyApp.getString( "Chairman") + ":" + mList.get(i).getName());
								return;
							}
						}
					}
					MixUtils.getStrControlRequest("CCA", "", "");
				} else {
					set_chairman_tv.setText(MyApp.getString( "Apply chairman"));
					MixUtils.getStrControlRequest("CIS", "", "");
					mAdapter.notifyDataSetChanged();
				}
				break;
			case R.id.set_meeting_finish:
				// Only the request is sent here; the screen closes when the "clear" event arrives.
				MixUtils.getStrControlRequest("CCK", "", "");
				break;
			case R.id.set_force_broadcast:
				if (set_force_broadcast_tv.getText().toString().equals(MyApp.getString( "Force to broadcast"))) {
					MixUtils.getStrControlRequest("MCV", "", "");
				} else {
					MixUtils.getStrControlRequest("CANCEL-MCV", "", "");
					set_force_broadcast_tv.setText(MyApp.getString( "Stop broadcast"));
				}
				break;
			case R.id.set_application_talk:
				MixUtils.getStrControlRequest("TIF", "", "");
				break;
			case R.id.back:
				finish();
				break;
		}
		// Stored for every click, including those in switch branches that return early.
		oldView = v;
	}

	/**
	 * Only senders holding Constants.EVENT_PERMISSION can deliver to this receiver. Because no
	 * handler is passed, onReceive runs on the main thread.
	 */
	private void receiveAdDownload() {
		IntentFilter iff = new IntentFilter();
		iff.addAction("com.garvozo.webservice.Event");
		registerReceiver(mAdDownLoadReceiver, iff, Constants.EVENT_PERMISSION, null);
	}

	/**
	 * Passes the "jsonObject" extra straight to initParse(), which updates views directly.
	 */
	BroadcastReceiver mAdDownLoadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bd = intent.getExtras();
			String jsonObject = bd.getString("jsonObject");
			initParse(jsonObject);
			Log.d(TAG, jsonObject);
		}
	};

	/**
	 * Pairs with the registration made in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mAdDownLoadReceiver);
	}

	/**
	 * Shows the message through the app-wide toast helper. After 1000 ms it hides the toast, but
	 * only if the helper's isRemove() allows.
	 */
	private void AlertDialogTip(String txt) {
		MyApp.toastUtil.popToast(txt);
		Handler mHandle = new Handler();
		mHandle.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (MyApp.toastUtil.isRemove()) {
					MyApp.toastUtil.hideToast();
				}
			}
		}, 1000);
	}

	/**
	 * Back while the terminal list is showing returns to the menu, refocuses the last clicked
	 * control and consumes the key. Otherwise the default handling applies.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//如果菜单列表不是出现的就显示这个 并且返回true
			if (findViewById(R.id.menu_list_ll).getVisibility() == View.GONE) {
				findViewById(R.id.menu_list_ll).setVisibility(View.VISIBLE);
				findViewById(R.id.item_list_ll).setVisibility(View.GONE);
				if (oldView != null)
					oldView.requestFocus();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
