/*
 * Shows one subject per row with three evaluation values, reading each row from a string map under
 * the keys "sub_name", "ev1", "ev2" and "ev3". getView inflates a new cell on every call without
 * reusing convertView, then sets the four text views from the map. A missing key yields null from
 * the map, and TextView shows null as empty text.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import obveren.com.parent.R;

public class AdapterMilestoneSubject extends BaseAdapter

{
	ArrayList<HashMap<String,String>>mArrayList;
	Context mContext;
	public AdapterMilestoneSubject (ArrayList<HashMap<String,String>>arrayList , Context context )
	{
		mContext=context;
		mArrayList=arrayList;
	}
	@Override
	public int getCount()
	{
		return mArrayList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is not consulted, so every call builds a new cell.
		View cellView = inflater.inflate(R.layout.custom_cell_milestone_subject, null);
		
		TextView subjectName=(TextView)cellView.findViewById(R.id.custom_cell_milestone_subject_option);
		
		TextView evaluation1=(TextView)cellView.findViewById(R.id.custom_cell_milestone_subject_evaluation1);
		
		TextView evaluation2=(TextView)cellView.findViewById(R.id.custom_cell_milestone_subject_evaluation2);
		
		TextView evaluation3=(TextView)cellView.findViewById(R.id.custom_cell_milestone_subject_evaluation3);
		
				// Example: {"sub_name":"Math","ev1":"A"} shows Math and A, and leaves the second
				// and third evaluation empty.
				HashMap<String,String>resultMap=mArrayList.get(position);
				
				String subName=resultMap.get("sub_name");
				String subEvaluation1=resultMap.get("ev1");
				String subEvaluation2=resultMap.get("ev2");
				String subEvaluation3=resultMap.get("ev3");
				
				subjectName.setText(subName);
				evaluation1.setText(subEvaluation1);
				evaluation2.setText(subEvaluation2);
				evaluation3.setText(subEvaluation3);
				
		return cellView;
	}

}
