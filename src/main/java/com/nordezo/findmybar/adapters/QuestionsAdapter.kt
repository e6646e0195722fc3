/*
 * Fills an ArrayAdapter-backed list with question and answer rows. Each new row is inflated from
 * row_question, and its two TextViews are cached in a ViewHolder stored in the row's tag. getView
 * fetches the item, then either builds a new row or reuses convertView before writing the texts.
 */
package com.nordezo.findmybar.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.nordezo.findmybar.R
import com.nordezo.findmybar.models.BarsByTypeAndAreaResponse.Question

class QuestionsAdapter(context: Context?, resource: Int, arrayList: List<Question>)
    : ArrayAdapter<Question>(context, resource, arrayList) {

    /**
     * Keeps the looked-up TextViews so findViewById runs only when a row is first created, not on
     * each reuse.
     */
    class ViewHolder {
        var tvQuestion: TextView? = null
        var tvAnswer: TextView? = null
    }

    /**
     * Narrows the inherited platform-typed result to a non-null Question for getView.
     */
    override fun getItem(position: Int): Question {
        return super.getItem(position)
    }

    override fun getCount(): Int {
        return super.getCount()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val question = getItem(position)

        val view: View?
        val holder: ViewHolder?

        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_question, null)
            holder = ViewHolder()
            holder.tvQuestion = view.findViewById(R.id.tv_question) as TextView?
            holder.tvAnswer = view.findViewById(R.id.tv_answer) as TextView?
            view.tag = holder
        } else {
            view = convertView
            // Works because every row this adapter creates gets a ViewHolder tag in the branch
            // above; a convertView without one would fail this cast.
            holder = view.tag as ViewHolder
        }

        holder.tvQuestion?.text = question.question
        holder.tvAnswer?.text = question.answer

        return view

    }
}
