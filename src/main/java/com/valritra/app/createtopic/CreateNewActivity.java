/*
 * Menu screen that opens one of five creation screens: topic, help, vote, blog or event. Each
 * click handler is bound through ButterKnife.inject in onCreate. Each one builds an Intent for its
 * screen, finishes this menu and then starts the chosen activity, so the menu does not stay on the
 * back stack. onClickBg closes the menu without opening anything.
 */
package com.valritra.app.createtopic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valritra.app.R;

public class CreateNewActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_new);
		// Binds the five @OnClick handlers below, after the layout that contains their views has
		// been set.
		ButterKnife.inject(this);
	}
	
	/**
	 * 创建新话题
	 */
	@OnClick(R.id.tv_create_topic)
	public void createTopic() {
		Intent intent = new Intent(this, CreateNewTopicActivity.class);
		// Finishes this screen before starting the next one, so pressing back leaves the creation
		// screen without returning to the menu.
		finish();
		startActivity(intent);
	}

	/**
	 * 创建求助
	 */
	@OnClick(R.id.tv_create_help)
	public void createHelp() {
		Intent intent = new Intent(this,  CreateNewHelpActivity.class);
		finish();
		startActivity(intent);
	}
	
	/**
	 * 创建投票
	 */
	@OnClick(R.id.tv_create_vote)
	public void createVote() {
		Intent intent = new Intent(this,  CreateNewVoteActivity.class);
		finish();
		startActivity(intent);
	}
	
	/**
	 * 创建讨论
	 */
	@OnClick(R.id.tv_create_blog)
	public void createBlog() {
		Intent intent = new Intent(this,  CreateNewBlogActivity.class);
		finish();
		startActivity(intent);
	}
	
	/**
	 * 创建活动
	 */
	@OnClick(R.id.tv_create_activity)
	public void createActivity() {
		Intent intent = new Intent(this,  CreateNewEventActivity.class);
		finish();
		startActivity(intent);
	}

	/**
	 * Public, with a single View parameter, which is the signature an XML onClick attribute needs.
	 */
	public void onClickBg(View view) {
		finish();
	}
	
	
	
}
