/*
 * Fills list cells with a subject name and three evaluation mark texts per row, each row taken
 * from a ModelEvaluationMarks. getView reuses convertView when one is given and inflates the cell
 * layout otherwise. It then finds the four text views on every call and sets them from the model's
 * subject name and its Ev1, Ev2 and Ev3 marks. getItem returns null and item ids equal positions.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;

import obveren.com.Models.ModelEvaluationMarks;
import obveren.com.parent.R;

public class AdapterMilestoneLevelSubjectsEvaluationMarks extends BaseAdapter
{
	ArrayList<ModelEvaluationMarks>mArrayListOfEvaluationMarks;
	Context mContext;

	private ImageLoader imageLoader;
	
	public AdapterMilestoneLevelSubjectsEvaluationMarks (Context context, ArrayList<ModelEvaluationMarks>arrayListOfEvaluationMarks)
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
		// Returns null for every position, so row data is read only from the list inside getView.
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
		// Inflating only when convertView is null lets scrolled-off cells be reused, since they
		// already have this layout.
		if(cellView==null)
		{
			cellView = inflater.inflate(R.layout.custom_cell_milestone_subject, null, false);
		}
		
		TextView subjectName=(TextView)cellView.findViewById(R.id.custom_cell_milestone_subject_option);
		
		TextView evaluation1=(TextView)cellView.findViewById(R.id.custom_cell_milestone_subject_evaluation1);
		
		TextView evaluation2=(TextView)cellView.findViewById(R.id.custom_cell_milestone_subject_evaluation2);
		
		TextView evaluation3=(TextView)cellView.findViewById(R.id.custom_cell_milestone_subject_evaluation3);
		
				// Valid for positions 0 to getCount()-1, which is the list size.
				ModelEvaluationMarks evaluationMarks=mArrayListOfEvaluationMarks.get(position);
				
				subjectName.setText(evaluationMarks.getSubjectName());
				
				evaluation1.setText(evaluationMarks.getEv1Marks());
				
				evaluation2.setText(evaluationMarks.getEv2Marks());
				
				evaluation3.setText(evaluationMarks.getEv3Marks());
				
		return cellView;
	}
}
