/*
 * Shows one colour-vision quiz question. newInstance stores a Question in the arguments under
 * "param1", and onCreate reads it back. onCreateView inflates the layout, and setupViews loads the
 * image asset "a<id>.jpg" and sets the explanation chosen by id. That explanation starts hidden,
 * and a button shows or hides it. The question text view is always hidden here.
 */
package app.quiz;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixleto.colorblind.R;

import java.io.IOException;
import java.io.InputStream;

import model.Question;

public class QuestionFragment extends Fragment {
    private Question question;

    private View rootView;

    /**
     * Returns null when the asset cannot be opened, because the IOException is only printed;
     * decodeStream can also give null for data it cannot decode. For id "3" the file is "a3.jpg".
     */
    private Bitmap loadAsset(String fileName) {
        AssetManager am = this.getResources().getAssets();
        Bitmap bitmap = null;
        try {
            InputStream is = am.open(fileName);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * True while the explanation is visible; it must stay in step with tv_result's visibility for
     * the toggle to work.
     */
    private boolean bShowResult = false;

    private void setupViews() {
        TextView tv_question = rootView.findViewById(R.id.tv_question);
        ImageView iv_question = rootView.findViewById(R.id.iv_question);
        Button bt_result = rootView.findViewById(R.id.bt_result);
        TextView tv_result = rootView.findViewById(R.id.tv_result);

        // Reset on every view creation, so a recreated view starts with the answer hidden,
        // matching the GONE below.
        bShowResult = false;
        tv_result.setVisibility(View.GONE);
        tv_question.setVisibility(View.GONE);

        // Toggles between the "hide answer" and "view answer" labels; the first label comes from
        // the layout, not from this code.
        bt_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bShowResult) {
                    bt_result.setText("收起答案");
                    tv_result.setVisibility(View.VISIBLE);
                    bShowResult = true;
                } else {
                    bt_result.setText("查看答案");
                    tv_result.setVisibility(View.GONE);
                    bShowResult = false;
                }
            }
        });

        // Requires question to be set through newInstance; without arguments it stays null and
        // getId fails here.
        iv_question.setImageBitmap(loadAsset("a" + question.getId() + ".jpg"));

        // Ids are compared as strings from "0" to "21". Any other id leaves tv_result with its
        // layout text. For example, id "3" shows a3.jpg, and its text says normal vision reads 6
        // while red-green deficiency reads 5. Ids "20" and "21" get only a letter answer.
        if (question.getId().equals("0")) {
            tv_result.setText("正常看应是一幅“牛”的图案。\n如看到的是一头“鹿”，就有可能是色盲或色弱。");
        } else if (question.getId().equals("1")) {
            tv_result.setText("正常看应是一幅“牛”的图案。\n如看到的是一只“鸡”，就有可能是红绿色盲或色弱。");
        } else if (question.getId().equals("2")) {
            tv_result.setText("正常者看不到任何数字。\n色盲者很容易看出是数字5。");
        } else if (question.getId().equals("3")) {
            tv_result.setText("正常者能读出6。\n红绿色盲者及红绿色弱者读成5，而全色弱者则全然读不出上述的两个字。");
        } else if (question.getId().equals("4")) {
            tv_result.setText("红绿色盲者中的红色盲者只能找到紫色的线，而绿色盲者只能找到红色的线。\n但红绿色弱者、正常者这两线都找得到。");
        } else if (question.getId().equals("5")) {
            tv_result.setText("红绿色盲者中的红色盲者能读出6，而绿色盲者能读出2。\n但红绿色弱者及正常者这两个字都能读出来。");
        } else if (question.getId().equals("6")) {
            tv_result.setText("正常者能读出A。\n绿色盲或者绿色弱者无法读出。");
        } else if (question.getId().equals("7")) {
            tv_result.setText("正常者能读出C。\n红色盲或者红色弱者无法读出。");
        } else if (question.getId().equals("8")) {
            tv_result.setText("正常者能读出6,5,2。\n绿色盲或者绿色弱者无法读出。");
        } else if (question.getId().equals("9")) {
            tv_result.setText("正常者能读出H。\n黄色盲或者黄色弱者无法读出。");
        } else if (question.getId().equals("10")) {
            tv_result.setText("正常者能读出3。\n蓝紫色盲或者蓝紫色弱者无法读出。");
        } else if (question.getId().equals("11")) {
            tv_result.setText("正常者能读出一只白色的鸭子和一只红色的兔子。\n红色盲或者红色弱者只能读出一只白色的鸭子，无法读出红色的兔子。");
        } else if (question.getId().equals("12")) {
            tv_result.setText("正常者能读出一只静静站立的鸽子。\n蓝紫色盲或者蓝紫色弱者无法读出。");
        } else if (question.getId().equals("13")) {
            tv_result.setText("正常者能读出W。\n绿色盲者无法读出。");
        } else if (question.getId().equals("14")) {
            tv_result.setText("正常者能读出一只小鸟。\n红色盲者无法读出。");
        } else if (question.getId().equals("15")) {
            tv_result.setText("红绿色盲者及红绿色弱者大多能读成5。\n但全色弱者及正常者则大多都读不出来。");
        } else if (question.getId().equals("16")) {
            tv_result.setText("红绿色盲者及红绿色弱者容易找到。\n但正常者及全色弱者大多都找不到。");
        } else if (question.getId().equals("17")) {
            tv_result.setText("正常者能读出98。\n全色盲者看不到数字。");
        } else if (question.getId().equals("18")) {
            tv_result.setText("左图正常者能读出36，红色盲者不能读出。\n右图正常者能读出66，红绿色盲者不能读出。");
        } else if (question.getId().equals("19")) {
            tv_result.setText("左图正常者能读出8,0,6，红色盲者不能读出。\n右图正常者能读出3，红色弱者不能读出。");
        } else if (question.getId().equals("20")) {
            tv_result.setText("D");
        } else if (question.getId().equals("21")) {
            tv_result.setText("B");
        }
    }

    public static QuestionFragment newInstance(Question question) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle args = new Bundle();
        // putSerializable needs Question to be Serializable, and the key must match the one read
        // in onCreate.
        args.putSerializable("param1", question);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // question stays null when the fragment was created without arguments.
            question = (Question)getArguments().getSerializable("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_read, container, false);
        setupViews();
        return rootView;
    }
}
