/*
 * Fills list cells with three evaluation mark texts per row, each row taken from a
 * ModelEvaluationMarks. getView reuses convertView when one is given and inflates the cell layout
 * otherwise. It then looks up the three text views on each call, writes each mark to the error log
 * under tags EV1 to EV3, and sets the texts. getItem returns null and item ids equal positions.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;

import obveren.com.Models.ModelEvaluationMarks;
import obveren.com.parent.R;

public class AdapterMilestoneLevelEvaluationMarks extends BaseAdapter
{
	ArrayList<ModelEvaluationMarks>mArrayListOfEvaluationMarks;
	Context mContext;

	private ImageLoader imageLoader;
	
	public AdapterMilestoneLevelEvaluationMarks (Context context, ArrayList<ModelEvaluationMarks>arrayListOfEvaluationMarks)
	{
	this.mArrayListOfEvaluationMarks=arrayListOfEvaluationMarks;
	mContext=context;
	}
	
	@Override
	public int getCount()
	{
		return mArrayListOfEvaluationMarks.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns null for every position, so a row's data can only be reached through the list
		// inside getView.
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
		LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View cellView=convertView;
		// A recycled cell already has the right layout, so inflating happens only when there is
		// nothing to reuse.
		if(cellView==null)
		{
			cellView = inflater.inflate(R.layout.custom_cell_milestone_level_evaluations, null, false);
		}
		
		TextView evaluation1=(TextView)cellView.findViewById(R.id.custom_cell_milestone_level_evaluations_ev1);
		
		TextView evaluation2=(TextView)cellView.findViewById(R.id.custom_cell_milestone_level_evaluations_ev2);
		
		TextView evaluation3=(TextView)cellView.findViewById(R.id.custom_cell_milestone_level_evaluations_ev3);
		
				// The position indexes the list directly, which is valid because getCount returns
				// the list size.
				ModelEvaluationMarks evaluationMarks=mArrayListOfEvaluationMarks.get(position);
				
				Log.e("EV1",evaluationMarks.getEv1Marks());
				
				Log.e("EV2",evaluationMarks.getEv2Marks());
				
				Log.e("EV3",evaluationMarks.getEv3Marks());
				
				evaluation1.setText(evaluationMarks.getEv1Marks());
				
				evaluation2.setText(evaluationMarks.getEv2Marks());
				
				evaluation3.setText(evaluationMarks.getEv3Marks());
				
		return cellView;
	}
}
