/*
 * Declares the forum operations: user login and register, post lists and details, comments, likes,
 * follows, gifts, notices, red boxes, image upload and image display. Most methods report their
 * outcome through an ActionCallbackListener. A few take no listener and so give the caller neither
 * a result nor a failure: commentLike, giveLike, removeImage, clearAllImage, clearImageMemory and
 * displayImage.
 */
package com.fenvolin.core;

import android.widget.ImageView;

import com.fenvolin.model.BBSHeaderGroupBean;
import com.fenvolin.model.BBSImageInfoBean;
import com.fenvolin.model.BBSNoticeBean;
import com.fenvolin.model.BBSPostListBean;
import com.fenvolin.model.BBSUserInfoBean;
import com.fenvolin.model.CommentListBean;
import com.fenvolin.model.PostInfoBean;
import com.fenvolin.model.PostingMessageBean;
import com.fenvolin.model.ReceiveCommentBean;
import com.fenvolin.model.ReceiveGiftBean;
import com.fenvolin.model.ReceiveLikeBean;
import com.fenvolin.model.RedBox;
import com.fenvolin.model.TemplateBaseBean;
import com.fenvolin.model.TemplateTagItemBean;
import com.fenvolin.model.UserInfoBean;

import java.io.File;
import java.util.List;

public interface BBSAppAction {

    /**
     * Unlike getHeaderList in AppAction, this one yields header groups and takes a listener that
     * has no logout path.
     */
    void getHeaderList(ActionCallbackListener<List<BBSHeaderGroupBean>> callbackListener);

    void getTagList(ActionCallbackListener<List<TemplateTagItemBean>> callbackListener);

    void getPostingTemplete(ActionCallbackListener<List<TemplateBaseBean>> callbackListener);

    /**
     * Takes the same postId, type and tagId as getPostList but no page, and yields one
     * BBSPostListBean rather than a list.
     */
    void getPostListCount(int postId, int type, int tagId, ActionCallbackListener<BBSPostListBean> callbackListener);

    /**
     * page selects which page of the list is returned; the same holds for the other paged list
     * methods below.
     */
    void getReceiveLikeList(int page, ActionCallbackListener<List<ReceiveLikeBean>> callbackListener);

    void getReceiveCommentList(int page, ActionCallbackListener<List<ReceiveCommentBean>> callbackListener);

    void bbsNotice(ActionCallbackListener<BBSNoticeBean> callbackListener);

    void getFollowMeList(int page, ActionCallbackListener<List<BBSUserInfoBean>> callbackListener);

    void getMyFollowList(int page, ActionCallbackListener<List<BBSUserInfoBean>> callbackListener);

    void getMyGiftList(int page, ActionCallbackListener<List<ReceiveGiftBean>> callbackListener);

    void getFollowingPostList(int page, ActionCallbackListener<List<PostInfoBean>> callbackListener);

    /**
     * The file is passed as a java.io.File, and the result comes back as a BBSImageInfoBean.
     */
    void uploadImage(File file, ActionCallbackListener<BBSImageInfoBean> callbackListener);

    void removeImage(String fileName);

    void clearAllImage();

    void clearImageMemory();

    /**
     * No listener, so the caller cannot learn whether the like succeeded.
     */
    void commentLike(int commentId);

    void getCommentList(int postId, int page, ActionCallbackListener<CommentListBean> callbackListener);

    /**
     * Unlike AppAction's register, this takes no verify code or push id.
     */
    void register(String mobile, String password, ActionCallbackListener<UserInfoBean> callbackListener);

    void login(String mobile, String password, ActionCallbackListener<UserInfoBean> callbackListener);

    /**
     * The boolean cancel is sent together with postId, and no listener is given.
     */
    void giveLike(boolean cancel, int postId);

    void getPostList(int postId, int type, int page, int tagId, ActionCallbackListener<List<PostInfoBean>> callbackListener);

    void getPostDetails(int postId, ActionCallbackListener<PostInfoBean> callbackListener);

    /**
     * follow is a boolean passed together with toUserId; success carries no data.
     */
    void setFollowStatus(boolean follow, int toUserId, ActionCallbackListener<Void> callbackListener);

    void getRedBoxInfo(int id, ActionCallbackListener<RedBox> callbackListener);

    /**
     * Takes an int user id along with the new nickname and header URL.
     */
    void updateUser(int bbsuser_id, String nickname, String headerUrl, ActionCallbackListener<Void> callbackListener);

    void getUserInfo(int userId, ActionCallbackListener<BBSUserInfoBean> callbackListener);

    void postingMessage(PostingMessageBean bean, ActionCallbackListener<Void> callbackListener);

    void sendComment(int postId, int toCommentId, String content, ActionCallbackListener<Void> voidActionCallbackListener);

    /**
     * 定义方法用于显示指定路径的图片
     * @param imageView 加载显示图片的View
     * @param path 指定显示的图片路径
     * @param defId 描述未加载到指定路径图片时使用的默认图片id
     */
    void displayImage(ImageView imageView, String path, int defId);
}
