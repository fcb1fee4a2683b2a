/*
 * Shows a grid of video layouts for whichever of two HDMI outputs is checked, and applies the
 * layout the user clicks. updateLayoutList asks the Layout request object for the chosen port's
 * current layout and its options, builds VideoLayout items and posts them to a LiveData that feeds
 * the adapter. The list is fetched again when a port gains focus, when the fragment is shown
 * again, when a set request succeeds, and when presentation status, call info, the global layout
 * setting or a matching async event change. D-pad keys move focus between the port buttons, the
 * grid and a view in the activity, and the adapter gives focus back to the same position after
 * each list reload.
 */
package cn.com.garvozo.gui.fragment.control;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.garvozo.gui.GlobalEventHandler;
import cn.com.garvozo.gui.R;
import cn.com.garvozo.gui.activity.ConferenceControlActivity;
import cn.com.garvozo.gui.adapter.DataListAdapter;
import cn.com.garvozo.gui.base.BaseFragmentV2;
import cn.com.garvozo.gui.databinding.FragmentControlLayoutV4Binding;
import cn.com.garvozo.gui.databinding.ItemLayoutSmallBinding;
import cn.com.garvozo.gui.utility.NotificationUtility;
import cn.com.garvozo.gui.utility.VideoLayoutUtility;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalmezo.conf.asyncevent.CallCoreObservable;
import com.zalmezo.conf.asyncevent.PresentationObservable;
import com.zalmezo.conf.asyncevent.base.AsyncEvent;
import com.zalmezo.conf.data.CallInfo;
import com.zalmezo.conf.data.PresentationStatus;
import com.zalmezo.conf.request.Layout;
import com.zalmezo.utility.request.Request;
import com.zalmezo.utility.request.RequestException;

import java.util.ArrayList;
import java.util.List;

public class FragmentControlLayoutV4 extends BaseFragmentV2<FragmentControlLayoutV4Binding> {
    /**
     * Number of grid columns, used as the span count of the vertical GridLayoutManager; key
     * handling uses it to find row edges, e.g. position 5 is on the right edge because 5 % 3 == 2.
     */
    public static final int LAYOUT_ROW_COUNT = 3;

    /**
     * One Layout instance issues every get and set request for both ports.
     */
    private final Layout layout = new Layout();

    private VideoLayoutAdapter videoLayoutAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Starts as an empty list; postValue lets request callbacks update it from any thread, and the
     * observer added in onViewCreated hands each new list to the adapter.
     */
    private final MutableLiveData<List<VideoLayout>> videoLayoutList = new MutableLiveData<>(new ArrayList<>());

    /**
     * Back hides this fragment instead of closing the screen; the listener returns true for every
     * event it receives, whatever the key.
     */
    private final ConferenceControlActivity.KeyEventListener keyEventListener = event -> {
        log.v("onKeyDown:FragmentControlLayout" + event.getKeyCode());
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (getFragmentManager() != null) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.hide(this);
                transaction.commit();
            }
        }

        return true;
    };

    /**
     * Added to AsyncEvent only between onResume and onPause; getLooper gives AsyncEvent the main
     * looper.
     */
    private AsyncEvent.Callback eventCallback = new AsyncEvent.Callback() {
        private final Looper looper = Looper.getMainLooper();

        @Override
        public Looper getLooper() {
            return looper;
        }

        @Override
        public void onEvent(String session, String event, JsonObject data) {
            // Only the Layout event in the SettingsChanged session triggers a refetch; every other
            // event is ignored.
            if (event.equals("Layout") && session.equals("SettingsChanged")) {
                updateLayoutList();
            }
        }
    };

    /**
     * One grid item: the layout name that is passed to setLayout on click, the drawable shown for
     * it, and whether it is the port's current layout.
     */
    public static class VideoLayout {
        public String name;
        public int imageId;
        public boolean selected;

        public VideoLayout(String name, int imageId, boolean selected) {
            this.name = name;
            this.imageId = imageId;
            this.selected = selected;
        }


    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Adapter and layout manager are built at attach time, before the view exists, and
        // connected to the RecyclerView in onViewCreated.
        videoLayoutAdapter = new VideoLayoutAdapter(context);
        gridLayoutManager = new GridLayoutManager(context, LAYOUT_ROW_COUNT, GridLayoutManager.VERTICAL, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.videoLayoutList.setAdapter(videoLayoutAdapter);
        binding.videoLayoutList.setLayoutManager(gridLayoutManager);
        // Focusing a port button also checks it, so moving D-pad focus alone switches the port and
        // reloads that port's layouts.
        binding.hdmi1.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                binding.hdmi1.setChecked(true);
                updateLayoutList();
            }
        });
        binding.hdmi2.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                binding.hdmi2.setChecked(true);
                updateLayoutList();
            }
        });
        // D-pad down from the port selector jumps into the grid; other keys return false and get
        // default handling.
        binding.hdmiSelect.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                binding.videoLayoutList.requestFocus();
                return true;
            }
            return false;
        });

        // HDMI 1 is checked by default, so the first fetch targets HDMI 1.
        binding.hdmi1.setChecked(true);
        // Observers use this fragment as lifecycle owner, so each of these triggers refetches the
        // list for the currently checked port.
        videoLayoutList.observe(this, list -> videoLayoutAdapter.setList(list));
        PresentationObservable.getInstance().status.observe(this, new Observer<PresentationStatus>() {
            @Override
            public void onChanged(PresentationStatus presentationStatus) {
                updateLayoutList();
            }
        });
        CallCoreObservable.getInstance().observeCallInfoChanged(this, new Observer<CallInfo>() {
            @Override
            public void onChanged(CallInfo callInfo) {
                updateLayoutList();
            }
        });
        GlobalEventHandler.getInstance().layoutSetting.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                updateLayoutList();
            }
        });

        // Explicit fetch for the port checked above, so the grid fills on creation.
        updateLayoutList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus returns to whichever port button is checked, so D-pad navigation resumes from the
        // selector.
        AsyncEvent.getInstance().addCallback(eventCallback);
        if (binding.hdmi1.isChecked()) {
            binding.hdmi1.requestFocus();
        } else {
            binding.hdmi2.requestFocus();
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof ConferenceControlActivity) {
            ((ConferenceControlActivity) activity).registerMyKeyEventListener(keyEventListener);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The back key only hides this fragment, so showing it again refetches in case the layout
        // changed while hidden.
        if (!isHidden()) {
            updateLayoutList();
        }
    }

    @Override
    public void onPause() {
        // Removes the key listener and event callback added in onResume, so neither stays active
        // while the fragment is paused.
        super.onPause();
        FragmentActivity activity = getActivity();
        if (activity instanceof ConferenceControlActivity) {
            ((ConferenceControlActivity) activity).unRegisterMyKeyEventListener(keyEventListener);
        }
        AsyncEvent.getInstance().removeCallback(eventCallback);
    }

    /**
     * Applies the named layout to the checked port; on success the list is fetched again so the
     * selected flag moves to the new current layout, and on failure the error goes to
     * NotificationUtility.
     */
    private void setLayout(String name) {
        VideoLayoutUtility.Port port = getSelectedPort();
        Request.Req.Callback<JsonObject> callback = new Request.Req.Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                updateLayoutList();
            }

            @Override
            public void onFail(RequestException e) {
                e.printStackTrace();
                NotificationUtility.notify(e);
            }
        };
        switch (port) {
            case HDMI_1:
                layout.setLayout1(name, callback);
                break;
            case HDMI_2:
                layout.setLayout2(name, callback);
                break;
            default:
                break;
        }
    }

    private VideoLayoutUtility.Port getSelectedPort() {
        // Any state in which HDMI 1 is unchecked counts as HDMI 2.
        return binding.hdmi1.isChecked() ? VideoLayoutUtility.Port.HDMI_1 : VideoLayoutUtility.Port.HDMI_2;
    }

    private void updateLayoutList() {
        updateLayoutList(getSelectedPort());
    }

    private void updateLayoutList(VideoLayoutUtility.Port port) {
        log.i("updateLayout", ", port: ", port);
        Request.Req.Callback<List<JsonObject>> callback = new Request.Req.Callback<List<JsonObject>>() {
            @Override
            public void onSuccess(List<JsonObject> jsonObjects) {
                // Only the first object of the response is read: its v value is the current layout
                // name and its c array holds the options, each named by its o value.
                JsonObject jsonObject = jsonObjects.get(0);

                List<VideoLayout> list = new ArrayList<>();
                String currentLayout = jsonObject.get("v").getAsString();
                JsonArray layouts = jsonObject.get("c").getAsJsonArray();
                for(JsonElement e: layouts) {
                    String name = e.getAsJsonObject().get("o").getAsString();
                    // Each name gets its icon from VideoLayoutUtility, and an option is marked
                    // selected when its name equals the current one, e.g. current B with options
                    // A, B, C gives false, true, false.
                    list.add(new VideoLayout(name, VideoLayoutUtility.getIconIdByName(name), name.equals(currentLayout)));
                }
                videoLayoutList.postValue(list);
            }

            @Override
            public void onFail(RequestException e) {
                NotificationUtility.notify(e);
            }
        };
        if (port == VideoLayoutUtility.Port.HDMI_1) {
            layout.getLayout1(callback);
        } else if (port == VideoLayoutUtility.Port.HDMI_2) {
            layout.getLayout2(callback);
        }
    }

    private class VideoLayoutHolder extends DataListAdapter.DataViewHolder<ItemLayoutSmallBinding, VideoLayout> {
        public VideoLayoutHolder(ItemLayoutSmallBinding binding) {
            super(binding);
        }

        @Override
        public void setData(VideoLayout data) {
            super.setData(data);
            // The root view's selected state marks the current layout; a click on any item,
            // selected or not, sends a set request.
            binding.image.setImageResource(data.imageId);
            binding.getRoot().setSelected(data.selected);
            binding.getRoot().setOnClickListener(v -> {
                setLayout(data.name);
            });
        }

        /**
         * Installs the D-pad rules for this item's grid position; it is called on every bind
         * because holders are reused at new positions.
         */
        public void setPosition(final int position) {
            binding.getRoot().setOnKeyListener((v, keyCode, event) -> {
                // Key-up events pass through, so only presses are acted on.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    return false;
                }
                // Right is consumed on the last column or on the last item, so focus does not
                // leave the grid sideways; e.g. with 7 items, position 6 sits in column 0 of the
                // third row and still blocks right.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && position % LAYOUT_ROW_COUNT == (LAYOUT_ROW_COUNT - 1) ||
                        keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && position == videoLayoutAdapter.getItemCount() - 1) {
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && position < LAYOUT_ROW_COUNT) {
                    // Up from the first row, positions 0 to 2, returns focus to whichever port
                    // button is checked.
                    if (FragmentControlLayoutV4.this.binding.hdmi1.isChecked()) {
                        FragmentControlLayoutV4.this.binding.hdmi1.requestFocus();
                    } else if (FragmentControlLayoutV4.this.binding.hdmi2.isChecked()) {
                        FragmentControlLayoutV4.this.binding.hdmi2.requestFocus();
                    }
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && position % LAYOUT_ROW_COUNT == 0
                        && getActivity() instanceof ConferenceControlActivity) {
                    ((ConferenceControlActivity) getActivity()).findViewById(R.id.conference_layout).requestFocus();
                    // Left from the first column hands focus to the activity's conference_layout
                    // view, but only when the host is a ConferenceControlActivity.
                    return true;
                }
                // Other keys return false, so the RecyclerView's own focus search handles them.
                return false;
            });
        }
    }

    private class VideoLayoutAdapter extends DataListAdapter<ItemLayoutSmallBinding, VideoLayoutHolder, VideoLayout> {
        /**
         * Position of the item that had focus before the last setList, or NO_POSITION; the
         * matching bind uses it once.
         */
        private int focusedLayoutPosition = RecyclerView.NO_POSITION;
        public VideoLayoutAdapter(Context context) {
            super(context);
        }

        @Override
        public VideoLayoutHolder createHolder(ItemLayoutSmallBinding binding) {
            return new VideoLayoutHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull VideoLayoutHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            holder.setPosition(position);

            // Refocuses the item bound at the saved position and then clears the value, so later
            // binds at that position do not take focus.
            if (position == focusedLayoutPosition) {
                holder.binding.getRoot().requestFocus();
                focusedLayoutPosition = RecyclerView.NO_POSITION;
            }
        }

        @Override
        public void setList(List<VideoLayout> data) {
            // Remember which item had focus so it can be refocused after rebinding
            for (int i = 0; i < getItemCount(); i++) {
                // Only holders that are laid out are found; if the focused item is off screen
                // nothing is recorded and focus is not restored. The scan must run before
                // super.setList, which replaces the data.
                VideoLayoutHolder holder = (VideoLayoutHolder) FragmentControlLayoutV4.this.binding.videoLayoutList.findViewHolderForAdapterPosition(i);

                if (holder != null && holder.binding.getRoot().isFocused()) {
                    focusedLayoutPosition = i;
                    break;
                }
            }
            super.setList(data);
        }
    }
}
