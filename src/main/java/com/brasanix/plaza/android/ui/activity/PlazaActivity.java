/*
 * Shows the plaza tab: a grid of recommended apps and a search list. onCreate builds the channel
 * choices from the launch model. chooseChannel changes the current channel, and the search button
 * starts a SearchTask for that channel and the trimmed keyword. The task clears the old hits,
 * requests page 1 in the background and fills the parallel hits list and adapter, so a tapped
 * row's position indexes both.
 */
package com.brasanix.plaza.android.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.base.forum.android.util.MCResource;
import com.brasanix.plaza.android.api.PlazaSearchRequester;
import com.brasanix.plaza.android.service.model.PlazaAppModel;
import com.brasanix.plaza.android.service.model.SearchModel;
import com.brasanix.plaza.android.ui.activity.adapter.PlazaAppAdapter;
import com.brasanix.plaza.android.ui.activity.delegate.PlazaConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The plaza tab: the recommended apps and a search over the app's content. The search bar offers
 * the channels of the types the launch model (extra "plazaIntentModel") allows, "all" first when
 * it allows several; the hits are listed by channel and title. Hits, app entries and the back
 * press go to the PlazaDelegate the app registered with PlazaConfig.
 */
public class PlazaActivity extends Activity {

	/**
	 * Only page 1 is ever requested, so this caps the hits shown.
	 */
	private static final int PAGE_SIZE = 20;

	private MCResource mcResource;
	private IntentPlazaModel intentModel;
	/** Channel names by baike type (0 all, 1 forum, 2 gallery, 3 info, 4 music, 5 video). */
	private String[] channelNames;
	/** The baike types the search bar offers, 0 for all allowed ones. */
	private int[] channels;
	/**
	 * The baike type sent with the next search; 0 asks for all allowed types.
	 */
	private int channel;

	private TextView channelText;
	private EditText keywordEdit;
	private TextView emptyText;
	private GridView appGrid;
	private ListView hitList;
	/**
	 * Kept in the same order as hitAdapter's rows, so a row position indexes this list.
	 */
	private List<SearchModel> hits = new ArrayList<SearchModel>();
	private ArrayAdapter<String> hitAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mcResource = MCResource.getInstance(this);
		// The extra must be present, since its search types are read right away.
		intentModel = (IntentPlazaModel) getIntent().getSerializableExtra("plazaIntentModel");
		int[] types = intentModel.getSearchTypes();
		// Several types get a leading 0 for "all"; one type stands alone. {2, 4} gives {0, 2, 4},
		// {3} gives {3}, and an empty array gives {0}.
		channels = new int[types.length > 1 ? types.length + 1 : 1];
		System.arraycopy(types, 0, channels, channels.length - types.length, types.length);
		// Starts on "all" when it is offered, else on the only type.
		channel = channels[0];
		// Indexed by baike type, so the array needs an entry for every type used.
		channelNames = getResources().getStringArray(mcResource.getArrayId("mc_plaza_search_channel"));

		setContentView(mcResource.getLayoutId("mc_plaza_activity"));
		channelText = (TextView) findViewById(mcResource.getViewId("channel_text"));
		keywordEdit = (EditText) findViewById(mcResource.getViewId("key_word_edit"));
		appGrid = (GridView) findViewById(mcResource.getViewId("plaza_gird"));
		hitList = (ListView) findViewById(android.R.id.list);
		emptyText = (TextView) findViewById(android.R.id.empty);
		channelText.setText(channelNames[channel]);
		hitAdapter = new ArrayAdapter<String>(this,
				mcResource.getLayoutId("mc_plaza_search_list_fragment_item"),
				mcResource.getViewId("search_title"));
		hitList.setAdapter(hitAdapter);
		// The empty view also carries the loading and error messages set by SearchTask.
		hitList.setEmptyView(emptyText);
		appGrid.setAdapter(new PlazaAppAdapter());

		findViewById(mcResource.getViewId("mc_plaza_channel_layout")).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						chooseChannel();
					}
				});
		findViewById(mcResource.getViewId("search_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The channel and keyword are captured at click time; changing the channel later
				// does not affect a running search.
				new SearchTask(channel, keywordEdit.getText().toString().trim()).execute();
			}
		});
		hitList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (PlazaConfig.getPlazaDelegate() != null) {
					// Does nothing when no delegate is registered.
					PlazaConfig.getPlazaDelegate().onSearchItemClick(PlazaActivity.this, hits.get(position));
				}
			}
		});
		appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (PlazaConfig.getPlazaDelegate() != null) {
					// Takes the entry from the grid's own adapter.
					PlazaConfig.getPlazaDelegate().onAppItemClick(PlazaActivity.this,
							(PlazaAppModel) parent.getItemAtPosition(position));
				}
			}
		});
	}

	/** The window dialogs show in: the home screen's when this is one of its tabs. */
	private Context getDialogContext() {
		return getParent() == null ? this : getParent();
	}

	private void chooseChannel() {
		// Names follow the order of channels, so the chosen row maps back through channels[which].
		String[] names = new String[channels.length];
		for (int i = 0; i < channels.length; i++) {
			names[i] = channelNames[channels[i]];
		}
		new AlertDialog.Builder(getDialogContext())
				.setTitle(mcResource.getStringId("mc_plaza_search_category_title"))
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						channel = channels[which];
						channelText.setText(channelNames[channel]);
					}
				}).show();
	}

	@Override
	public void onBackPressed() {
		// A delegate returning true keeps the default back behaviour from running.
		if (PlazaConfig.getPlazaDelegate() == null
				|| !PlazaConfig.getPlazaDelegate().onPlazaBackPressed(getDialogContext())) {
			super.onBackPressed();
		}
	}

	private class SearchTask extends AsyncTask<Void, Void, List<SearchModel>> {

		private final int baikeType;
		private final String keyword;

		SearchTask(int baikeType, String keyword) {
			this.baikeType = baikeType;
			this.keyword = keyword;
		}

		@Override
		protected void onPreExecute() {
			// Old results are cleared before the request, and the empty view shows the loading
			// text meanwhile.
			hits.clear();
			hitAdapter.clear();
			emptyText.setText(mcResource.getStringId("mc_plaza_loading"));
		}

		@Override
		protected List<SearchModel> doInBackground(Void... params) {
			// Runs off the main thread; the network call happens here.
			return PlazaSearchRequester.search(PlazaActivity.this, intentModel, baikeType, keyword, 1,
					PAGE_SIZE);
		}

		@Override
		protected void onPostExecute(List<SearchModel> result) {
			// Null means failure and shows the error text; an empty list leaves the no-data text
			// in place.
			if (result == null) {
				emptyText.setText(mcResource.getStringId("mc_plaza_load_error"));
				return;
			}
			emptyText.setText(mcResource.getStringId("mc_plaza_search_no_search_data"));
			hits.addAll(result);
			for (SearchModel hit : result) {
				// Each row reads "channel: title". A type 4 hit titled "X" shows channelNames[4] +
				// ": X".
				hitAdapter.add(channelNames[hit.getBaikeType()] + ": " + hit.getTitle());
			}
		}
	}
}
