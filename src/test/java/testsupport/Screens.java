package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import com.calriren.youtube.R;

/** What the app tests share: waiting on the main looper and reading the lists' rows. */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper, where AsyncTask results arrive, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The video list of the first page that matches, once its spinner is hidden. */
    public static RecyclerView loadedList(AppCompatActivity activity, Predicate<Fragment> page, int spinnerId)
            throws InterruptedException {
        Fragment[] found = new Fragment[1];
        idleUntil(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (page.test(fragment) && fragment.getView() != null) {
                    found[0] = fragment;
                    return fragment.getView().findViewById(spinnerId).getVisibility() == View.GONE;
                }
            }
            return false;
        });
        return found[0].getView().findViewById(R.id.mList_videos);
    }

    /** The row at this position, made and bound by the list's own adapter. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The text that the view with this id shows in each of the list's rows. */
    public static List<String> rowTexts(RecyclerView list, int textViewId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(textViewId)).getText().toString());
        }
        return texts;
    }

    /** The texts that the views with these ids show. */
    public static List<String> texts(Activity activity, int... textViewIds) {
        List<String> texts = new ArrayList<>();
        for (int id : textViewIds) {
            texts.add(((TextView) activity.findViewById(id)).getText().toString());
        }
        return texts;
    }
}
