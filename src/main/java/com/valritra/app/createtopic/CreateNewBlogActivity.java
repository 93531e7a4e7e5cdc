/*
 * Screen for writing and publishing a new blog post made of a subject and a body. onCreate sets
 * the layout and the back title. validate checks the subject and then the body, toasting the first
 * rule that fails. create normalizes the subject and publishes it with the body and the base
 * class's file paths through the injected PresenterProxy. On success it closes the screen, posts
 * two EventBus events and opens the new post.
 */
package com.valritra.app.createtopic;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.InjectView;

import com.valritra.app.R;
import com.valritra.app.bang.BangFragment;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.Post;
import com.valritra.app.event.GotoBangFragmentTabEvent;
import com.valritra.app.event.NewPost;
import com.valritra.app.post.BlogActivity;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.topic.TabFragment;
import com.valritra.app.util.MyUtil;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class CreateNewBlogActivity extends CreateActivityBase {

	/**
	 * Both text fields are bound by the view injector and are set to null again by its reset.
	 */
	@InjectView(R.id.edit_subject)
	EditText mEditSubject;
	@InjectView(R.id.edit_text)
	EditText mEditText;

	@Inject
	PresenterProxy mProxy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_new_blog);
		setBack(getResources().getString(R.string.create_blog));
		setTitle("");
		setOnFocusChangeListenerForMainEditText2(mEditText);
	}

	@Override
	protected boolean validate() {
		// Each check is nested under the previous one passing, so at most one toast shows per call
		// and result turns false only for the first rule broken.
		boolean result = true;

		// A null editable and an empty string both count as a missing subject.
		if (mEditSubject.getEditableText() == null || TextUtils.isEmpty(mEditSubject.getEditableText().toString())) {
			Toast.makeText(this, "请输入标题", Toast.LENGTH_LONG).show();
			result = false;
		} else {
			if (MyUtil.isAllBlankCharacters(mEditSubject.getText().toString())) {
				Toast.makeText(this, "标题不能只包含空格空行", Toast.LENGTH_SHORT).show();
				result = false;
			} else {
				// Length is counted on the raw, unnormalized text: a 1-character subject fails, 28
				// passes, 29 fails.
				if (mEditSubject.getText().toString().length() < 2 || mEditSubject.getText().toString().length() > 28) {
					String tips = "2-28";
					Toast.makeText(this, "标题为" + tips + "个字符", Toast.LENGTH_SHORT).show();
					result = false;
				} else {
					if (mEditText.getEditableText() == null || TextUtils.isEmpty(mEditText.getEditableText().toString())) {
						Toast.makeText(this, "内容不能为空", Toast.LENGTH_LONG).show();
						result = false;
					} else {
						if (MyUtil.isAllBlankCharacters(mEditText.getText().toString())) {
							Toast.makeText(this, "内容不能只包含空格空行", Toast.LENGTH_SHORT).show();
							result = false;
						} else {
							// The same bounds apply to the body with 700 as the limit, e.g. 701
							// characters fails.
							if (mEditText.getText().toString().length() < 2 || mEditText.getText().toString().length() > 700) {
								String tips = "2-700";
								Toast.makeText(this, "内容为" + tips + "个字符", Toast.LENGTH_SHORT).show();
								result = false;
							}
						}
					}
				}
			}
		}

		return result;
	}

	@Override
	protected void create() {
		// Only the subject is normalized; the body is sent exactly as typed.
		String subject = MyUtil.normalizeTitleText(mEditSubject.getEditableText().toString());
		// The subscription goes into the base class's mCompositeSubscription alongside its other
		// subscriptions.
		mCompositeSubscription.add(mProxy.publishBlog(getMyUserId(), subject,
				mEditText.getEditableText().toString(), getFilePathes(), new OneOffObserver<Post>() {
					// Error text the observer falls back on when publishing fails.
					@Override
					protected String getDefErrMsg() {
						return "发表日志失败";
					}

					@Override
					public void onError(Throwable e) {
						// Runs the observer's own error handling before reporting the operation as
						// failed.
						super.onError(e);
						onOperationDone(false);
					}

					@Override
					public void onNext(Post post) {
						onOperationDone(true);
						Toast.makeText(CreateNewBlogActivity.this, "发表日志成功 ", Toast.LENGTH_LONG).show();
						// finish does not stop the rest of this method, so both events are still
						// posted and BlogActivity is still started afterwards.
						CreateNewBlogActivity.this.finish();
						// 传递事件到BangFrag
						EventBus.getDefault().post(new NewPost(post, getMainBangId()));
						// Asks the tab screen to switch to the blog tab at its newest position.
						EventBus.getDefault().post(new GotoBangFragmentTabEvent(BangFragment.TOPIC_TYPE_TAB_POS_BLOG, TabFragment.TAB_POSITION_NEWEST));
						BlogActivity.startMe(CreateNewBlogActivity.this, getMainBangId(), post, true);
					}
				}));
	}
}
