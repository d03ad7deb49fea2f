/*
 * Fragment that lists per-category statistics for the current permit. Once the activity exists, it
 * loads the categories, loads their scores against the same entries, and shows each as a row with
 * name, percentage bar and icon. The loaded list lives in a public static field shared by all
 * instances.
 */
package com.bridemex.drivingtest;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bridemex.drivingtest.quiz.QuizRepository;
import com.bridemex.drivingtest.quiz.StatEntry;
import com.bridemex.drivingtest.ui.AppProgressBar;
import com.bridemex.patentebfreemium.R;

import java.util.ArrayList;

public class StatsFragment extends Fragment
{
    ListView statsList;
	StatsAdapter statsAdapter;
    static public ArrayList<StatEntry> statsItems;
     
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	View root_view = inflater.inflate(R.layout.category_stats_tab, container, false);
    	
        return root_view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        View root_view = getView();
        String permiso = AppUtils.currentPermit;
        statsItems = QuizRepository.loadCategories(permiso);
        // Scores are loaded against the list just built, so these two calls must stay in this
        // order.
        QuizRepository.loadCategoryScores(permiso, statsItems);

		statsList = root_view.findViewById(R.id.listaStats);
		statsAdapter = new StatsAdapter(getContext(), statsItems);
		statsList.setAdapter(statsAdapter);
    }

    private class StatsAdapter extends BaseAdapter
    {
		private ArrayList<StatEntry> items;
		private LayoutInflater inflater;

		public StatsAdapter(Context context, ArrayList<StatEntry> items)
		{
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.items = items;
		}
		@Override
		public int getCount()
		{
			return items != null ? items.size() : 0;
		}
		@Override
		public String getItem(int position)
		{
			return null;
		}
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			StatEntry item = items.get(position);
			// A recycled row is reused as is; each field below is set again so nothing from its
			// previous position remains.
			if(convertView == null) convertView = inflater.inflate(R.layout.row_stat, null);

			TextView title = convertView.findViewById(R.id.statsTitle);
			ImageView icon = convertView.findViewById(R.id.stats_icon);
			AppProgressBar progress = convertView.findViewById(R.id.stats_progress);
			
			title.setText(items.get(position).name);
			// The percentage is truncated, so 87.9 becomes 87.
			progress.setProgress((int)item.percent);
			
			String name = item.image;
			// The drawable name is the image file name up to its first dot, so "stop.png" gives
			// "stop". The name must contain a dot.
			name = name.substring(0, name.indexOf("."));
			int icon_id = getResources().getIdentifier(name, "drawable", getContext().getPackageName());
			if(icon_id != 0)
			{
				icon.setImageResource(icon_id);
			}
			else
			{
				// getIdentifier returns 0 when no drawable matches. The image is then cleared so a
				// recycled row does not keep an earlier icon.
				icon.setImageBitmap(null);
			}
	    
			return convertView;
		}
    }
  }
