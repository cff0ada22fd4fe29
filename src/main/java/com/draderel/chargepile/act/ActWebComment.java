package com.draderel.chargepile.act;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.dialog.DialogComment;
import com.draderel.chargepile.widget.ItemHeadLayout;

/**
 * The rating page of a finished charge or a paid car wash (extra "orderId"). The head's "评价"
 * opens DialogComment, named by the page's title; its text is sent as MEUserComment.
 */
public class ActWebComment extends ActWeb {

	private String orderId = "";

	@Override
	protected void create(Bundle savedInstanceState) {
		setId("ActWebComment");
		super.create(savedInstanceState);
		if (getIntent().getStringExtra("orderId") != null) {
			orderId = getIntent().getStringExtra("orderId");
		}
		final WebView web = (WebView) findViewById(R.id.mWebView);
		ItemHeadLayout head = (ItemHeadLayout) findViewById(R.id.view_head);
		head.setTitle("评价");
		head.setRightText("评价");
		head.RightTextClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DialogComment(ActWebComment.this, web.getTitle() == null ? "" : web.getTitle()).show();
			}
		});
		web.loadUrl(F.getFullUrl("/tocomment.do?orderId=" + orderId));
	}

	/** Called by DialogComment with the non-empty comment text. */
	public void doCommentCommit(String comment) {
		loadData(new Updateone[] { new Updateone("MEUserComment", new String[][] { { "orderId", orderId }, { "content", comment } }) });
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		if (son.getError() == 0 && "MEUserComment".equals(son.getMetod())) {
			Toast.makeText(this, "评价成功", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
}
