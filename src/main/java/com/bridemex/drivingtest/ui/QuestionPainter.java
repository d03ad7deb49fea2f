package com.bridemex.drivingtest.ui;

import android.content.Context;

import com.bridemex.drivingtest.quiz.Choice;
import com.bridemex.drivingtest.quiz.Question;

/**
 * Prepares a matching question, whose first answer holds its items separated by '^': one Choice
 * per item. State 0 is answering, 1 review, 2 review from a search, which shows the solution.
 */
public class QuestionPainter
{
	public QuestionPainter(Context context)
	{
	}

	public void prepare(Question question, int state)
	{
		// Items are split only while there are no choices, so calling again keeps the existing
		// choices and their keys.
		if(question.choices.isEmpty())
		{
			// For example "A^B^C" gives three choices; split drops trailing empty items.
			for(String item : question.answers.get(0).text.split("\\^"))
			{
				question.choices.add(new Choice(item));
			}
		}
		if(state == 2)
		{
			// Only state 2 sets the keys; states 0 and 1 leave them as they are.
			for(Choice c : question.choices) c.key = c.text;
		}
	}
}
