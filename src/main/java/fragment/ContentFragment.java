/*
 * Main screen content. It shows colour plates in a child fragment container: the next button steps
 * forward and the back handler pops the child back stack. The current plate number is taken from
 * the depth of that stack rather than stored in a field. The other two buttons open the vision
 * chart and settings screens.
 */
package fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixleto.colorblind.R;
import com.ixleto.colorblind.SettingsActivity;
import com.ixleto.colorblind.ShilituActivity;

import app.quiz.QuestionFragment;

import model.Question;

/**
 * The main screen's content: the colour plates one at a time, with buttons for the next plate, the
 * vision chart and the settings.
 */
public class ContentFragment extends Fragment {

    /**
     * Highest plate id; together with plate 0 this makes 22 plates.
     */
    private static final int LAST_QUESTION = 21;

    /**
     * Back pops one plate off the child back stack, and says whether there was one to pop.
     */
    private final BackHandler backHandler = new BackHandler() {
        @Override
        public boolean handleBack(int keyCode) {
            // Returns false when only plate 0 is showing, which leaves the back press to the
            // caller.
            return getChildFragmentManager().popBackStackImmediate();
        }
    };

    public static ContentFragment newInstance() {
        return new ContentFragment();
    }

    public BackHandler getBackHandler() {
        return backHandler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_content, container, false);
        // Runs only on first creation. After a restore, the child fragment manager brings back its
        // own plates, and adding plate 0 again would stack a duplicate.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.questionContainer, QuestionFragment.newInstance(new Question("0")))
                    .commit();
        }
        rootView.findViewById(R.id.bt_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plate 0 is not on the back stack, so the stack holds one entry per later plate.
                FragmentManager fm = getChildFragmentManager();
                // Example: on plate 20 the count is 20, so next is 21 and that plate is shown. On
                // plate 21, next is 22, which is past LAST_QUESTION, so the click does nothing.
                int next = fm.getBackStackEntryCount() + 1;
                if (next > LAST_QUESTION) {
                    return;
                }
                fm.beginTransaction()
                        .replace(R.id.questionContainer, QuestionFragment.newInstance(new Question(String.valueOf(next))))
                        .addToBackStack(null)
                        .commit();
            }
        });
        rootView.findViewById(R.id.bt_shilitu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ShilituActivity.class));
            }
        });
        rootView.findViewById(R.id.bt_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingsActivity.class));
            }
        });
        return rootView;
    }

    public interface BackHandler {
        boolean handleBack(int keyCode);
    }
}
