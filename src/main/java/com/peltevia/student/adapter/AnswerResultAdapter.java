/*
 * Fills a grid with one numbered cell per question: getView inflates a cell only when no recycled
 * one is passed in, then sets the cell's number and colour from the question at that position.
 */
package com.peltevia.student.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltevia.student.R;
import com.peltevia.student.beans.QuestionBean;

import java.util.ArrayList;

/**
 * One cell per question of the quiz, numbered from 1, coloured by whether it was answered right.
 */
public class AnswerResultAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<QuestionBean> questionBeans;

    public AnswerResultAdapter(Context context, ArrayList<QuestionBean> questionBeans) {
        this.context = context;
        this.questionBeans = questionBeans;
    }

    @Override
    public int getCount() {
        return questionBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return questionBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_answer_result, null);
        }
        TextView numTV = (TextView) convertView.findViewById(R.id.answer_num_tv);
        // Positions start at 0, so the cell at position 0 reads "1" and the one at position 9
        // reads "10".
        numTV.setText(String.valueOf(position + 1));
        // A right answer takes colorPrimary and any other takes question_error; the colour is set
        // on every call because a recycled cell still carries the colour of the question it showed
        // before.
        numTV.setTextColor(context.getResources().getColor(questionBeans.get(position).isRight() ? R.color.colorPrimary : R.color.question_error));
        return convertView;
    }
}
