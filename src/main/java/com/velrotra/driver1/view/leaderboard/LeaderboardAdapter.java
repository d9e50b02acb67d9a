/*
 * Binds ScoreEntry rows to a ListView using the leaderboard item layout. The list is held by
 * reference, so setEntries only swaps it and the caller must call notifyDataSetChanged to redraw.
 * Each recycled row view keeps a ViewHolder in its tag, so the label lookups run once per row
 * view.
 */
package com.velrotra.driver1.view.leaderboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrotra.driver1.R;
import com.velrotra.driver1.model.ScoreEntry;

import java.util.List;

public class LeaderboardAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<ScoreEntry> entries;

    public LeaderboardAdapter(Context context, List<ScoreEntry> entries)
    {
        this.inflater = LayoutInflater.from(context);
        this.entries = entries;
    }

    public void setEntries(List<ScoreEntry> entries)
    {
        this.entries = entries;
    }
    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as the item, not the entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The position, name and score are turned into text by joining them with an empty string. A
     * null name therefore prints as null, and a float score keeps its decimal part, for example
     * 12.5.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A null view means no recycled row is available, so one is inflated and its labels
        // cached.
        if (view == null)
        {
            view = inflater.inflate(R.layout.leaderboard_item, null);
            //putting all ListItem's elements to ViewHolder for optimal performance
            view.setTag(new ViewHolder(
                    view.findViewById(R.id.playerPositionLabel),
                    view.findViewById(R.id.playerNameLabel),
                    view.findViewById(R.id.playerScoreLabel)
            ));
        }

        // Binding Data
        ((ViewHolder)view.getTag()).positionLabel.setText(""+entries.get(position).getPosition());
        ((ViewHolder)view.getTag()).nameLabel.setText(""+entries.get(position).getName());
        ((ViewHolder)view.getTag()).scoreLabel.setText(""+entries.get(position).getScore());

        return view;
    }

    /**
     * Holds the three label views of one row.
     */
    private static class ViewHolder {
        private TextView positionLabel;
        private TextView nameLabel;
        private TextView scoreLabel;

        public ViewHolder(TextView positionLabel, TextView nameLabel, TextView scoreLabel) {
            this.positionLabel = positionLabel;
            this.nameLabel = nameLabel;
            this.scoreLabel = scoreLabel;
        }
    }
}
