/*
 * Exercises a signed-in parent's milestone screens: the expandable list of milestones, its child
 * rows, and the evaluation screens they open. It also covers the path from a milestone push
 * through SplashActivity to the same evaluation screen. setUp signs parent 1 in through
 * SignedInParent, opens MilestoneActivity and waits for its list adapter, so each test starts from
 * loaded data. Intents started by one activity are captured through Robolectric shadows and fed
 * into buildActivity for the next screen, following navigation step by step without a real
 * activity stack.
 */
package obveren.com.parent;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import obveren.com.Servers;
import obveren.com.helperclasses.Define;
import obveren.com.helperclasses.Singleton;
import obveren.com.helperclasses.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MilestoneTest {

    private MilestoneActivity milestones;
    private ExpandableListView list;

    @Before
    public void setUp() {
        Servers.freshBackend();
        SignedInParent.signIn();
        milestones = Robolectric.buildActivity(MilestoneActivity.class).setup().get();
        list = milestones.findViewById(R.id.fragment_milestone_listview);
        Servers.waitFor(() -> list.getExpandableListAdapter() != null);
    }

    /**
     * Works in packed positions because flat indexes shift once a group expands. For example,
     * after group 0 opens, child (0,0) sits at flat index 1.
     */
    private void click(long packedPosition) {
        // The packed position is converted at click time, after any earlier expansion has taken
        // effect.
        int position = list.getFlatListPosition(packedPosition);
        // The row view exists only once the list has laid out its updated items.
        Servers.waitFor(() -> list.getChildAt(position) != null);
        // The flat position is passed as both the position and the id.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Shared by the list path and the push path so both meet the same expectations. These are
     * three subjects, the level title, a gold medal on the third mark of the first subject, and
     * the "no evaluation yet" placeholder for the third subject.
     */
    private static void showsTheSubjectsOfLevel1(Intent opened) {
        MilestoneEvaluation evaluation = Robolectric.buildActivity(MilestoneEvaluation.class, opened).setup().get();
        RecyclerView subjects = evaluation.recycler;
        Servers.waitFor(() -> subjects.getAdapter() != null && subjects.getChildCount() > 0);
        assertEquals(3, subjects.getAdapter().getItemCount());
        assertEquals("Niveau 1 - Vocabulaire", evaluation.tvLevel.getText().toString());
        // Each subject row holds its own RecyclerView of marks; child 2 of the first subject's
        // marks must show the ic_medal1 resource.
        RecyclerView threeMarks = subjects.getChildAt(0).findViewById(R.id.recycler);
        ImageView gold = threeMarks.getChildAt(2).findViewById(R.id.imgGrade);
        assertEquals(R.drawable.ic_medal1, shadowOf(gold.getDrawable()).getCreatedFromResId());
        // The third subject row may not be laid out yet, so the list is scrolled and its holder
        // awaited before it is read.
        subjects.scrollToPosition(2);
        Servers.waitFor(() -> subjects.findViewHolderForAdapterPosition(2) != null);
        RecyclerView noMarks = subjects.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.recycler);
        assertEquals(evaluation.getString(R.string.noEvaluationYet), text(noMarks.getChildAt(0), R.id.tvDate));
    }

    @Test
    public void aLevelOfTheChildsMilestoneOpensItsSubjectsWithMedals() {
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        // Group 0 is clicked first to expand it; only then does child (0,0) have a flat position
        // that can be clicked.
        click(ExpandableListView.getPackedPositionForGroup(0));
        click(ExpandableListView.getPackedPositionForChild(0, 0));
        showsTheSubjectsOfLevel1(shadowOf(milestones).getNextStartedActivity());
    }

    @Test
    public void opensOnTheChildChosenBefore() {
        // Saved through the running activity; a second MilestoneActivity must read it on creation
        // and select the second tab.
        Utils.saveIntToSharedPreference(milestones, 1, Define.kSharedPreferenceSelectedChildIndex);
        MilestoneActivity again = Robolectric.buildActivity(MilestoneActivity.class).setup().get();
        assertEquals(1, ((TabLayout) again.findViewById(R.id.tabs_for_calender)).getSelectedTabPosition());
    }

    @Test
    public void anotherChildsTabLoadsItsMilestones() {
        ((TabLayout) milestones.findViewById(R.id.tabs_for_calender)).getTabAt(1).select();
        // Child 2's milestones come back as a single group. The level title is then read from the
        // Singleton list the test expects the screen to fill.
        Servers.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("Niveau 3 - Récits", Singleton.getInstance().mArrayListOfDirectorManageMilestone.get(0).getArrayListLevels().get(0).getStrSL2Title());
    }

    @Test
    public void aMilestoneWithoutLevelsShowsItsOwnLastMarks() {
        // Group 2, a milestone without levels, starts an activity on its own click instead of
        // expanding.
        click(ExpandableListView.getPackedPositionForGroup(2));
        Intent opened = shadowOf(milestones).getNextStartedActivity();
        MilestoneLevelEvaluationActivity marks = Robolectric.buildActivity(MilestoneLevelEvaluationActivity.class, opened).setup().get();
        ListView rows = marks.findViewById(R.id.subject_marks_listview_subject_evaluation);
        Servers.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("Vivre ensemble", text(marks.getWindow().getDecorView(), R.id.custom_fragment_director_create_milestone_milestone_edittext));
        assertEquals("En cours", text(rows.getChildAt(0), R.id.custom_cell_milestone_level_evaluations_ev1));
        assertEquals("0", text(rows.getChildAt(0), R.id.custom_cell_milestone_level_evaluations_ev2));
        assertEquals("0", text(rows.getChildAt(0), R.id.custom_cell_milestone_level_evaluations_ev3));
    }

    @Test
    public void aMilestonePushOpensTheSameSubjects() {
        // The extras mirror a milestone notification's data keys. iconPath is built from the
        // backend.url system property so the image request goes to the same test backend.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("type", "milestone")
                .putExtra("childID", "1").putExtra("sL2ID", "11").putExtra("milestoneID", "701").putExtra("level1Title", "Langage")
                .putExtra("level2Title", "Niveau 1 - Vocabulaire").putExtra("iconPath", System.getProperty("backend.url") + "img/ms_langage.png");
        Robolectric.buildActivity(SplashActivity.class, push).setup();
        // A one-element array lets the lambda keep the intent it just consumed, since captured
        // locals must be effectively final. The wait keeps consuming started intents until the
        // MilestoneEvaluation one comes up.
        Intent[] opened = new Intent[1];
        Servers.waitFor(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && opened[0].getComponent().getClassName().equals(MilestoneEvaluation.class.getName()));
        showsTheSubjectsOfLevel1(opened[0]);
    }

    @Test
    public void aReusedRowOfAMilestoneWithoutIconShowsNoIcon() {
        // Row 0 is the first group, which has an icon. Once its bitmap has loaded, the row is
        // handed back to the adapter as convertView for group 2, which has none.
        View row = list.getChildAt(0);
        ImageView icon = row.findViewById(R.id.custom_fragment_director_create_milestone_milestone_image_icon);
        Servers.waitFor(() -> icon.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) icon.getDrawable()).getBitmap() != null);
        list.getExpandableListAdapter().getGroupView(2, false, row, list);
        // The reused ImageView must end up with no bitmap, rather than keeping group 0's image.
        assertNull(((BitmapDrawable) icon.getDrawable()).getBitmap());
    }
}
