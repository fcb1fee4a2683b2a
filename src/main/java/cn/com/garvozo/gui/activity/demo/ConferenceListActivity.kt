/*
 * Shows a paged, three-column grid of conference summaries once an access-token request has
 * finished. onCreate starts that request, whose callbacks store the token in VilinConfig and
 * complete a deferred whether it succeeds or fails. It then sets up the grid, adapter and spacing,
 * and starts a coroutine that waits for the deferred before collecting the Pager's flow into the
 * adapter. The paging source fetches pages of 12 through Conference.get and works out the next key
 * from total and currentPage. The adapter inflates item views and binds each loaded item, and the
 * comparator lets it diff items across refreshes.
 */
package cn.com.garvozo.gui.activity.demo

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingDataAdapter
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.garvozo.gui.R
import cn.com.garvozo.gui.databinding.ActivityConferenceListBinding
import cn.com.garvozo.gui.databinding.ListItemConferenceBinding
import cn.com.garvozo.gui.utility.ViewBindingUtility
import com.zalmezo.utility.Logger
import com.zalmezo.utility.request.Request
import com.zalmezo.utility.request.RequestException
import com.zalmezo.vilin.VilinConfig
import com.zalmezo.vilin.data.ConferenceInfoBrief
import com.zalmezo.vilin.data.TokenData
import com.zalmezo.vilin.request.Login
import com.zalmezo.vilin.request.suspend.Conference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ConferenceListActivity : AppCompatActivity() {
    val log = Logger.get(this)

    lateinit var binding: ActivityConferenceListBinding
    private lateinit var conferenceAdapter: ConferenceAdapter
    private lateinit var conferenceLayoutManager: GridLayoutManager

    private val login = Login()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        log.i("onCreate", ", savedInstanceState: ", savedInstanceState)

        // Completed in both onSuccess and onFail, so the coroutine below goes ahead whatever the
        // outcome; if neither callback ever runs, the list never loads.
        val tokenReady = CompletableDeferred<Unit>()
        log.d("number: ", VilinConfig.getUserNumber())
        login.getToken(VilinConfig.getUserNumber(), VilinConfig.getPassword(), object :
            Request.Callback<TokenData> {
            override fun onSuccess(data: TokenData?) {
                // The token, which is null when data is null, is stored before the deferred
                // completes, so it is already in VilinConfig when the first page load starts.
                VilinConfig.setToken(data?.accessToken)
                tokenReady.complete(Unit)
            }

            override fun onFail(e: RequestException?) {
                tokenReady.complete(Unit)
            }
        })

        binding = ActivityConferenceListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Three columns, vertical scrolling, not reversed.
        conferenceLayoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        conferenceAdapter = ConferenceAdapter(this, ConferenceInfoComparator())
        binding.list.layoutManager = conferenceLayoutManager
        binding.list.adapter = conferenceAdapter
        // Each item gets 12 px on every side, so neighbouring items end up 24 px apart.
        binding.list.addItemDecoration(PaddingDecoration(12))

        // The factory lambda builds a fresh ConferencePagingSource each time Paging needs a new
        // source, for example on refresh.
        val flow = Pager(PagingConfig(pageSize = 12, initialLoadSize = 12)) {
            ConferencePagingSource()
        }.flow

        lifecycleScope.launch {
            // Collection, and so the first page load, starts only after the token request above
            // has finished, whether it succeeded or failed.
            tokenReady.await()
            // collectLatest cancels the previous block when a new PagingData arrives, so only the
            // newest generation is handed to submitData.
            flow.collectLatest {
                log.d("loading latest data")
                conferenceAdapter.submitData(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        log.i("onDestroy")
    }

    /**
     * An inner class so it can use the activity's log; each source instance holds its own
     * Conference request object.
     */
    inner class ConferencePagingSource : PagingSource<Int, ConferenceInfoBrief>() {
        val conference = Conference()
        /**
         * Because load always returns a null prevKey, the result comes from nextKey minus one; a
         * closest page with nextKey 3 gives 2, and a last page with no nextKey gives null, which
         * restarts from page 1.
         */
        override fun getRefreshKey(state: PagingState<Int, ConferenceInfoBrief>): Int? {
            log.d("getRefreshKey", ", anchorPosition", state.anchorPosition)
            return state.anchorPosition?.let {
                // Use the page closest to the anchor: the key after its prevKey,
                // or else the key before its nextKey.
                val anchorPage = state.closestPageToPosition(it)

                anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
            }
        }

        override suspend fun load(
            params: LoadParams<Int>
        ): LoadResult<Int, ConferenceInfoBrief> {
            log.d("load", ", key ", params.key, ", loadSize: ", params.loadSize)
            return try {
                // A null key means the first load, which asks for page 1, so pages are 1-based.
                // With initialLoadSize set to pageSize, every loadSize is 12.
                val conferenceList = conference.get("", "", params.key ?: 1, params.loadSize)
                val total = conferenceList.total
                val currentPage = conferenceList.currentPage
                // prevKey is always null, so paging only appends forward; a refresh that starts
                // past page 1 will not load earlier pages.
                LoadResult.Page(
                    data = conferenceList.list,
                    prevKey = null,
                    nextKey = if (total > currentPage) currentPage + 1 else null
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception becomes LoadResult.Error, which Paging reports through its load
                // state; nothing here retries.
                LoadResult.Error(e)
            }
        }
    }

    inner class ConferenceAdapter(
        context: Context,
        diffCallback: DiffUtil.ItemCallback<ConferenceInfoBrief>
    ) : PagingDataAdapter<ConferenceInfoBrief, ConferenceViewHolder>(diffCallback) {

        val layoutInflater: LayoutInflater = LayoutInflater.from(context)

        override fun onBindViewHolder(holder: ConferenceViewHolder, position: Int) {
            // getItem can return null for a placeholder; in that case the holder is left
            // unchanged, so a recycled holder keeps showing its earlier item.
            val current = getItem(position)
            if (current != null) {
                holder.bind(current)
            } else {
                log.w("No data")
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ConferenceViewHolder {
            // The cast relies on ViewBindingUtility returning an instance of the class it is
            // given.
            return ConferenceViewHolder(
                ViewBindingUtility.createViewBinding(
                    layoutInflater,
                    ListItemConferenceBinding::class.java
                ) as ListItemConferenceBinding
            )
        }
    }

    inner class ConferenceViewHolder(
        val binding: ListItemConferenceBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {

        var data: ConferenceInfoBrief? = null

        fun bind(conferenceInfoBrief: ConferenceInfoBrief) {
            // Only the codes W, R and E set the icon, text colour and label; any other status
            // leaves whatever a previous bind set on this recycled holder.
            when (conferenceInfoBrief.status) {
                "W" -> {
                    binding.statusIcon.setImageResource(R.drawable.point_color_0881f3)
                    binding.status.setTextColor(resources.getColor(R.color.color_0881f3))
                    binding.status.text = "Waiting"
                }
                "R" -> {
                    binding.statusIcon.setImageResource(R.drawable.point_color_0bb35f)
                    binding.status.setTextColor(resources.getColor(R.color.color_0bb35f))
                    binding.status.text = "Running"
                }
                "E" -> {
                    binding.statusIcon.setImageResource(R.drawable.point_color_989898)
                    binding.status.setTextColor(resources.getColor(R.color.color_989898))
                    binding.status.text = "Ended"
                }
            }
            binding.name.text = conferenceInfoBrief.theme
            binding.creator.text = conferenceInfoBrief.operatorId
            binding.duration.text = conferenceInfoBrief.startTime
            // GONE rather than INVISIBLE, so the marker takes no space when the item is not
            // collected.
            binding.collect.visibility =
                if (conferenceInfoBrief.isCollected) View.VISIBLE else View.GONE
        }
    }

    class ConferenceInfoComparator : DiffUtil.ItemCallback<ConferenceInfoBrief>() {
        override fun areItemsTheSame(
            oldItem: ConferenceInfoBrief,
            newItem: ConferenceInfoBrief
        ): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Items count as unchanged when id and mode match, so changes to other fields such as
         * status or theme do not cause a rebind after a diff.
         */
        override fun areContentsTheSame(
            oldItem: ConferenceInfoBrief,
            newItem: ConferenceInfoBrief
        ): Boolean {
            return oldItem.id == newItem.id && oldItem.mode == newItem.mode
        }
    }

    class PaddingDecoration(val padding: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.top = padding
            outRect.bottom = padding
            outRect.left = padding
            outRect.right = padding
        }
    }
}
