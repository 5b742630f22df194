/*
 * The app's main screen. It shows notes and folders in a NoteListFragment, sends toolbar taps
 * through one onClick switch, and hands create, delete, move, share and import actions to
 * MainPresenter, then refreshes the list. onCreate sets the layout, runs initView (EventBus
 * registration, view binding, dialogs, fragment), installs the hotkey listener and requests
 * storage permissions, in that order. The sort toggle state (isUpdate and mOrder) is shared by the
 * fragment and the static DatabaseUtil.NDOrder. The visibility of mDelLayout marks selection mode
 * across configuration changes. Results from the PDF picker and other launched screens come back
 * through onActivityResult, keyed by request code.
 */
package com.lordalix.hinote.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lordalix.hinote.HiConfig;
import com.lordalix.hinote.R;
import com.lordalix.hinote.been.DirInfo;
import com.lordalix.hinote.been.NDInfo;
import com.lordalix.hinote.been.NoteInfo;
import com.lordalix.hinote.been.PageInfo;
import com.lordalix.hinote.been.SimpleEvent;
import com.lordalix.hinote.dialog.CreateAndImpNoteDialog;
import com.lordalix.hinote.dialog.CreateDirDialog;
import com.lordalix.hinote.dialog.CreateNoteMenu;
import com.lordalix.hinote.dialog.ShareDialog;
import com.lordalix.hinote.dialog.SimpleMessageDialog;
import com.lordalix.hinote.fragment.NoteListFragment;
import com.lordalix.hinote.presenter.MainPresenter;
import com.lordalix.hinote.util.SoftKeyBoardListener;
import com.lordalix.hinote.util.cache.DatabaseUtil;
import com.lordalix.hinote.util.cache.SPKey;
import com.lordalix.hinote.util.cache.SPUtil;
import com.lordalix.hinote.util.hotkey.LordalixHotKeyUtil;
import com.lordalix.hinote.view.MainView;
import com.lordalix.hinote.widget.DriveProgressView;
import com.lordalix.hinote.widget.NoteEditText;
import com.lordalix.hinote.widget.SimpleImageButton;
import com.lordalix.hinote.widget.itf.OnItemClickListener;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<MainPresenter> implements MainView, View.OnClickListener {

    ImageView mTitleLogoImg;
    SimpleImageButton mDirBackBtn;
    FrameLayout mContentLayout;
    TextView mUpdateText, mCreateText;
    LinearLayout mDelLayout, mOrderLayout;
    LinearLayout mMainActionLayout;
    DriveProgressView mDriveProgressView;
    /**
     * Replaced by a new instance each time initNDFragment runs, including after every
     * configuration change, so hold no long-lived reference to an older instance.
     */
    NoteListFragment mNoteListFragment;
    /**
     * Rebuilt by initCreateMenu on each configuration change; createNewNotebook and
     * createNoteAndStart read the typed name and selected resources from this instance.
     */
    CreateNoteMenu mCreateNoteMenu;
    CreateDirDialog mCreateDirDialog;
    CreateAndImpNoteDialog mCreateAndImpNoteDialog;
    SimpleMessageDialog mDelSureDialog;
    /**
     * Time of the last back press that showed the exit tip; onBackPressed compares the next press
     * against it with a 1000 ms window.
     */
    long exitTime = 0;
    /**
     * True while update_text is the active sort label (mOrder 3), false while create_text is
     * (mOrder 2); the onClick branches use it to ignore taps on the label that is already active.
     */
    boolean isUpdate = true;
    /**
     * Starts at 3 to agree with isUpdate being true and with update_text being drawn enlarged in
     * bindView.
     */
    int mOrder = 3;
    ShareDialog mShareDialog;
    /**
     * Last height reported by the keyboard-show callback in bindView, reset to 0 on hide; read
     * through getKeyboardHeight.
     */
    int keyboardHeight;

    private void bindView() {
        mTitleLogoImg = findViewById(R.id.title_logo);
        mDirBackBtn = findViewById(R.id.dir_back_btn);
        mOrderLayout = findViewById(R.id.order_layout);
        mContentLayout = findViewById(R.id.content_layout);
        mUpdateText = findViewById(R.id.update_text);
        mCreateText = findViewById(R.id.create_text);
        mDelLayout = findViewById(R.id.del_layout);
        mMainActionLayout = findViewById(R.id.main_action_layout);
        mDriveProgressView = findViewById(R.id.drive_progress);

        findViewById(R.id.add_btn).setOnClickListener(this);
        findViewById(R.id.setting_btn).setOnClickListener(this);
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.update_text).setOnClickListener(this);
        findViewById(R.id.create_text).setOnClickListener(this);
        findViewById(R.id.share_btn).setOnClickListener(this);
        findViewById(R.id.del_btn).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.move_btn).setOnClickListener(this);
        mDirBackBtn.setOnClickListener(this);

        // A zero-duration scale with fillAfter draws update_text at 1.2x around its centre from
        // the start, matching the default isUpdate/mOrder state without a visible animation.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(0);
        scaleAnimation.setFillAfter(true);
        mUpdateText.startAnimation(scaleAnimation);

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                keyboardHeight = height;
            }

            @Override
            public void keyBoardHide(int height) {
                keyboardHeight = 0;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        LordalixHotKeyUtil.initHotKeyListener(this);
        initPermission();
    }

    private void initView() {
        // Registered before anything else so onReceiveMsg can get events; the matching unregister
        // is in onDestroy.
        EventBus.getDefault().register(this);
        bindView();
        // The analytics SDK is initialised only in non-debug builds, with the channel "Google"
        // when HiConfig.isForeign is set and the device brand otherwise.
        if (!HiConfig.isDebug) {
            UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", HiConfig.isForeign ? "Google" : Build.BRAND);
            UMConfigure.submitPolicyGrantResult(getApplicationContext(), true);
            UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APP_KEY");
        }
        initCreateMenu();
        mDelSureDialog = new SimpleMessageDialog(this);
        mDelSureDialog.getTitleText().setText(getResources().getString(R.string.del_note));
        mDelSureDialog.getMsgText().setText(getResources().getString(R.string.del_note_tip));
        mDelSureDialog.getRightText().setText(getResources().getString(R.string.delete));

        mDelSureDialog.getRightText().setTextColor(Color.parseColor("#FF617A"));
        // The selection is read and passed to the presenter before delSelectNd drops it from the
        // fragment; reversing these steps would hand the presenter an already-cleared selection.
        mDelSureDialog.getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<NDInfo> ndInfoList = mNoteListFragment.getSelectNDInfo();
                presenter.delNote(ndInfoList, mNoteListFragment.getSelectMainNoteBeen());
                mNoteListFragment.delSelectNd();
                mDelSureDialog.dismiss();
            }
        });

        // 键盘收起时保存正在编辑的笔记名称
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                // Handles only a focused NoteEditText that is bound to a NoteInfo. For example,
                // with desc "Math" and typed text "Physics", the name is saved through saveNDInfo
                // unless isExistDesc reports it taken, in which case the text reverts to "Math"
                // with a toast. Empty text also reverts, with a different toast. Unchanged text,
                // or a null desc with non-empty text, saves nothing.
                View focusView = getWindow().getDecorView().findFocus();
                if (focusView != null && focusView instanceof NoteEditText) {
                    NoteEditText editText = (NoteEditText) focusView;
                    if (editText.getNoteInfo() != null) {
                        if (editText.getText().toString().length() > 0 && editText.getNoteInfo().getDesc() != null && !editText.getNoteInfo().getDesc().equals(editText.getText().toString())) {
                            if (!presenter.isExistDesc(editText.getText().toString())) {
                                editText.getNoteInfo().setDesc(editText.getText().toString());
                                presenter.saveNDInfo(editText.getNoteInfo());
                            } else {
                                showToast(getResources().getString(R.string.name_been_used_tip));
                                editText.setText(editText.getNoteInfo().getDesc());
                            }
                        } else if (editText.getText().toString().equals("")) {
                            editText.setText(editText.getNoteInfo().getDesc());
                            showToast(getResources().getString(R.string.note_name_can_not_empty));
                        }
                    }
                    // Focus is cleared for any focused NoteEditText, whether or not it was saved,
                    // so the field leaves edit state once the keyboard hides.
                    focusView.clearFocus();
                }
            }
        });
        initNDFragment();
    }

    /**
     * Recreates the list fragment. The folder shown by the previous instance is captured first so
     * a rebuild (such as after rotation) keeps the user in the same folder. The order is applied
     * before the fragment is placed into replace_layout.
     */
    public void initNDFragment() {
        DirInfo currentDir = null;
        if (mNoteListFragment != null) {
            currentDir = mNoteListFragment.getDirInfo();
        }
        mNoteListFragment = new NoteListFragment(this, 1);
        mNoteListFragment.setOrder(mOrder);
        mNoteListFragment.replace(R.id.replace_layout);
        mNoteListFragment.setOnDirChangeListener(new NoteListFragment.OnDirChangeListener() {
            // Folder id 0 is the root: it shows the logo and sort toggle; any other folder shows
            // the folder back button instead.
            @Override
            public void onChange(DirInfo dirInfo) {
                if (dirInfo.getId() == 0) {
                    mTitleLogoImg.setVisibility(View.VISIBLE);
                    mDirBackBtn.setVisibility(View.GONE);
                    mOrderLayout.setVisibility(View.VISIBLE);
                } else {
                    mTitleLogoImg.setVisibility(View.GONE);
                    mDirBackBtn.setVisibility(View.VISIBLE);
                    mOrderLayout.setVisibility(View.GONE);
                }
            }
        });

        mNoteListFragment.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data, Object extraData) {
                // Null items are ignored, and taps do nothing while selection mode is on, so
                // selecting items never opens them.
                if (data == null) {
                    return;
                }
                if (!mNoteListFragment.isSelectEnable()) {

                    if (data instanceof NoteInfo) {
                        NoteInfo noteInfo = (NoteInfo) data;
                        // Records whether the first page's getPage() value is negative before the
                        // editor opens; get(0) requires the note to have at least one page.
                        SPUtil.putBoolean(SPKey.CURRENT_PAGE_LANDSCAPE, ((PageInfo) noteInfo.getNoteData().getPageInfos().get(0)).getPage() < 0);
                        // When isShowX10Dialog() is true, the connection dialog is shown first and
                        // either of its buttons opens the editor, so the note opens whichever
                        // button is chosen.
                        if (isShowX10Dialog()) {
                            createX10ConnectedDialog(new X10DialogListener() {
                                @Override
                                public void onClickLeft() {
                                    NoteEditActivity.startNoteEditActivity(context, (NoteInfo) data);
                                }

                                @Override
                                public void onClickRight() {
                                    NoteEditActivity.startNoteEditActivity(context, (NoteInfo) data);
                                }
                            });
                        } else {
                            NoteEditActivity.startNoteEditActivity(context, noteInfo);
                        }

                    } else if (data instanceof DirInfo) {
                        // Opening a folder only changes the fragment's current folder; the header
                        // is updated through the OnDirChangeListener set above.
                        mNoteListFragment.setCurrentDirInfo((DirInfo) data);
                    }
                }
            }
        });
        // The header is reset to the root state; if a folder was captured, it is then reopened in
        // the new fragment.
        mTitleLogoImg.setVisibility(View.VISIBLE);
        mDirBackBtn.setVisibility(View.GONE);
        mOrderLayout.setVisibility(View.VISIBLE);
        if (currentDir != null) {
            mNoteListFragment.setCurrentDirInfo(currentDir);
        }
    }

    /**
     * Returns an empty list instead of null when no fragment exists yet.
     */
    public List<NDInfo> getSelectData() {
        if (mNoteListFragment != null) {
            return mNoteListFragment.getSelectNDInfo();
        }
        return new ArrayList<>();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Posted to the decor view so the rebuild runs on the UI thread after this callback
        // returns. If the delete bar was visible, selection mode is turned back on in the new
        // fragment so it survives the recreation.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                initCreateMenu();
                if (mNoteListFragment != null) {
                    mNoteListFragment.remove();
                }
                initNDFragment();
                if (mDelLayout.getVisibility() == View.VISIBLE) {
                    mNoteListFragment.setSelectEnable(true);
                }
            }
        });

    }

    /**
     * An open menu is dismissed before its replacement is built so the old dialog is not left
     * showing. Its OK button goes through the same isShowX10Dialog branch as opening a note, and
     * both dialog buttons lead to createNewNotebook.
     */
    public void initCreateMenu() {
        if (mCreateNoteMenu != null && mCreateNoteMenu.isShowing()) {
            mCreateNoteMenu.dismiss();
        }
        mCreateNoteMenu = new CreateNoteMenu(context);
        mCreateNoteMenu.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isShowX10Dialog()) {
                    createX10ConnectedDialog(new X10DialogListener() {
                        @Override
                        public void onClickLeft() {
                            createNewNotebook();
                        }

                        @Override
                        public void onClickRight() {
                            createNewNotebook();
                        }
                    });
                } else {
                    createNewNotebook();
                }
            }
        });
    }

    /**
     * A blank or whitespace-only name skips the uniqueness check and is passed to createNote
     * unchanged. A non-blank name already in use stops with a toast and leaves the menu open. The
     * note is created in the folder the fragment currently shows.
     */
    private void createNewNotebook() {
        if (!mCreateNoteMenu.getNoteName().trim().equals("")) {
            if (presenter.isExistDesc(mCreateNoteMenu.getNoteName())) {
                showToast(getString(R.string.name_been_used_tip));
                return;
            }
        }
        NoteInfo note = presenter.createNote(mCreateNoteMenu.getSelectResources(), mCreateNoteMenu.getNoteName(), mNoteListFragment.getDirInfo().getId());

        // If the created note has no pages, one page is added and the note is saved with
        // saveNoteOnline(note, true) before the editor opens, so the editor never gets a pageless
        // note.
        if (note.getNoteData().getPageInfos().isEmpty()) {

            note.getNoteData().addPageInfoIgnoreOrientation(0);

            presenter.saveNoteOnline(note, true);
        }
        refreshNote();
        NoteEditActivity.startNoteEditActivity(context, note);
        mCreateNoteMenu.dismiss();
    }

    public void showCreateNoteMenu() {
        if (mCreateNoteMenu == null) {
            initCreateMenu();
        }
        mCreateNoteMenu.show();
    }

    /**
     * The system picker is limited to openable PDF documents. The chosen file returns with request
     * code 104 in onActivityResult; if no activity can handle the intent, a toast is shown
     * instead.
     */
    public void pickPdfFileToImp() {
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, 104);
        } catch (ActivityNotFoundException e) {
            showToast(getString(R.string.permission_denied));
        }

    }


    public void showCreateDirMenu() {
        // Created on first use and then reused, so the name field keeps its last contents between
        // openings.
        if (mCreateDirDialog == null) {
            mCreateDirDialog = new CreateDirDialog(context, null);
            mCreateDirDialog.getOkBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createDir();
                }
            });
        }
        mCreateDirDialog.show();
    }

    /**
     * The dialog is dismissed only when presenter.createDir returns true, so a rejected name
     * leaves it open for correction. The new folder goes into the folder currently shown.
     */
    public void createDir() {

        if (presenter.createDir(mCreateDirDialog.getNameEd().getText().toString(), mNoteListFragment.getDirInfo().getId())) {
            refreshNote();
            mCreateDirDialog.dismiss();
        }
    }

    public void initCreateAndImpMenu() {
        mCreateAndImpNoteDialog = new CreateAndImpNoteDialog(this);
        // Position 0 opens the note creation menu, 1 the PDF picker, and 2 the folder dialog; the
        // popup is dismissed after any position.
        mCreateAndImpNoteDialog.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object object, Object other) {
                switch (position) {
                    case 0:
                        showCreateNoteMenu();
                        break;
                    case 1:
                        pickPdfFileToImp();
                        break;
                    case 2:
                        //创建文件夹
                        showCreateDirMenu();
                        break;
                }
                mCreateAndImpNoteDialog.dismiss();
            }
        });
    }


    private void initShareDialog() {
        mShareDialog = new ShareDialog(context);
        // Each of the three export buttons passes the selected notes and the dialog's page
        // selection to the matching presenter share method; other view ids do nothing.
        mShareDialog.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.hn_btn:
                        //分享原生笔记
                        presenter.shareNativeNote(mNoteListFragment.getSelectNoteInfo(), mShareDialog.getPageIsSelect());
                        break;
                    case R.id.jpg_btn:
                        //分享JPG图片
                        presenter.shareJPG(mNoteListFragment.getSelectNoteInfo(), mShareDialog.getPageIsSelect());
                        break;
                    case R.id.pdf_btn:
                        //分享PDF
                        presenter.sharePdf(mNoteListFragment.getSelectNoteInfo(), mShareDialog.getPageIsSelect());
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_btn:
                // The create/import popup is built lazily on the first tap and anchored to the add
                // button.
                if (mCreateAndImpNoteDialog == null) {
                    initCreateAndImpMenu();
                }
                mCreateAndImpNoteDialog.show(findViewById(R.id.add_btn));
                break;
            case R.id.setting_btn:
                //打开设置页面
                SettingActivity.startSettingActivity(this);
                break;
            case R.id.dir_back_btn:
                mNoteListFragment.backDir();
                break;
            case R.id.search_btn:
                //搜索
                SearchActivity.startSearchActivity(context, findViewById(R.id.search_btn));
                break;
            case R.id.update_text:
                // Tapping the already-active label returns early. Otherwise the labels swap: over
                // 300 ms the tapped one grows to 1.2x and the other shrinks back, the colours
                // swap, mOrder becomes 3 in both the fragment and DatabaseUtil.NDOrder, and the
                // fragment's list is sorted in place and redrawn.
                if (isUpdate) {
                    return;
                }
                isUpdate = true;
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(300);
                scaleAnimation.setFillAfter(true);
                mUpdateText.startAnimation(scaleAnimation);

                ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation1.setDuration(300);
                scaleAnimation1.setFillAfter(true);
                mCreateText.startAnimation(scaleAnimation1);

                mCreateText.setTextColor(Color.parseColor("#858C96"));
                mUpdateText.setTextColor(Color.parseColor("#FF3783F5"));

                mOrder = 3;
                mNoteListFragment.setOrder(mOrder);
                DatabaseUtil.NDOrder = mOrder;
                Collections.sort(mNoteListFragment.getListData());
                mNoteListFragment.notifyNoteDataChange();

                break;
            case R.id.create_text:
                // Mirror of the update_text branch: it sets mOrder to 2, enlarges create_text and
                // shrinks update_text. It is ignored when create_text is already active.
                if (!isUpdate) {
                    return;
                }
                isUpdate = false;

                ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation2.setDuration(300);
                scaleAnimation2.setFillAfter(true);
                mCreateText.startAnimation(scaleAnimation2);

                ScaleAnimation scaleAnimation3 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation3.setDuration(300);
                scaleAnimation3.setFillAfter(true);
                mUpdateText.startAnimation(scaleAnimation3);
                mCreateText.setTextColor(Color.parseColor("#FF3783F5"));
                mUpdateText.setTextColor(Color.parseColor("#858C96"));
                mOrder = 2;
                mNoteListFragment.setOrder(mOrder);
                DatabaseUtil.NDOrder = mOrder;
                Collections.sort(mNoteListFragment.getListData());
                mNoteListFragment.notifyNoteDataChange();

                break;
            case R.id.share_btn:
                //分享
                if (mShareDialog == null) {
                    initShareDialog();
                }
                if (mNoteListFragment.getSelectNoteInfo().size() == 0) {
                    showToast(getString(R.string.please_select));
                    return;
                }
                mShareDialog.show();
                break;
            case R.id.del_btn:
                //删除选中
                if (mNoteListFragment != null && mNoteListFragment.getSelectMainNoteBeen().size() > 0) {
                    mDelSureDialog.show();
                } else {
                    showToast(getResources().getString(R.string.please_select));
                }
                break;
            case R.id.back_btn:
                // Leaves selection mode and animates the delete bar back to the main action bar.
                mNoteListFragment.setSelectEnable(false);
                hideDelMenu();
                break;
            case R.id.move_btn:
                // Moving needs at least one selected main item; otherwise only a toast is shown.
                if (mNoteListFragment == null || mNoteListFragment.getSelectMainNoteBeen().size() <= 0) {
                    showToast(getString(R.string.please_select));
                    return;
                }
                MoveNDActivity.startMoveNDActivity(context);
                break;
            default:
        }
    }


    /**
     * Enters the delete bar in two steps: right_show_anim plays on the main action bar, and only
     * when it ends are the visibilities swapped and right_hide_anim played on the delete bar. That
     * makes mDelLayout visible, which onConfigurationChanged reads as selection mode.
     */
    public void showDelMenu() {
        Animation hideAnimation = AnimationUtils.loadAnimation(this, R.anim.right_hide_anim);
        Animation showAnimation = AnimationUtils.loadAnimation(this, R.anim.right_show_anim);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mMainActionLayout.setVisibility(View.GONE);
                mDelLayout.setVisibility(View.VISIBLE);
                mDelLayout.startAnimation(hideAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mMainActionLayout.startAnimation(showAnimation);
    }

    /**
     * Reverse of showDelMenu: animates the delete bar, then hides it and brings the main action
     * bar back with right_hide_anim.
     */
    public void hideDelMenu() {
        Animation hideAnimation = AnimationUtils.loadAnimation(this, R.anim.right_hide_anim);
        Animation showAnimation = AnimationUtils.loadAnimation(this, R.anim.right_show_anim);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mDelLayout.setVisibility(View.GONE);
                mMainActionLayout.setVisibility(View.VISIBLE);
                mMainActionLayout.startAnimation(hideAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mDelLayout.startAnimation(showAnimation);
    }


    @Override
    public void refreshNote() {
        mNoteListFragment.refreshNDList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads on every return to this screen except in selection mode, so an active
        // selection is not reloaded underneath the user.
        if (mNoteListFragment != null) {
            if (!mNoteListFragment.isSelectEnable()) {
                refreshNote();
            }
        }

    }

    @Override
    public MainPresenter initPresenter() {
        return new MainPresenter(this);
    }

    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Back is handled by priority. Selection mode is left first. Inside a folder, it goes up one
     * level. At the root, two presses within 1000 ms exit: a press at t=5000 shows the tip and
     * stores 5000; a press at 5600 (diff 600) closes the screen; a press at 6200 instead (diff
     * 1200) shows the tip again and stores 6200.
     */
    @Override
    public void onBackPressed() {
        if (mNoteListFragment.isSelectEnable()) {
            mNoteListFragment.setSelectEnable(false);
            hideDelMenu();
            return;
        }
        if (mNoteListFragment != null) {
            if (mNoteListFragment.getDirInfo().getId() != 0) {
                mNoteListFragment.backDir();
                return;
            }
        }
        if (System.currentTimeMillis() - exitTime > 1000) {
            showToast(getResources().getString(R.string.exit_tip));
            exitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    private void initPermission() {
        // Storage permissions are requested only below API 33, with code 101, when either read or
        // write is missing; both are requested together.
        if (Build.VERSION.SDK_INT < 33) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
            }

        }
    }


    /**
     * Creates the note in the current folder and opens it. Unlike createNewNotebook, it adds no
     * page and checks no name; the caller in onRequestPermissionsResult does the name check.
     */
    private void createNoteAndStart() {
        NoteInfo note = presenter.createNote(mCreateNoteMenu.getSelectResources(), mCreateNoteMenu.getNoteName(), mNoteListFragment.getDirInfo().getId());
        refreshNote();
        NoteEditActivity.startNoteEditActivity(context, note);
        mCreateNoteMenu.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For codes 101 and 102, any denied entry shows a toast and stops. Only 102 continues,
        // running the same name check and connection-dialog flow as createNewNotebook before
        // calling createNoteAndStart.
        if (requestCode == 101 || requestCode == 102) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    showToast(getString(R.string.permission_denied));
                    return;
                }
            }
            if (requestCode == 102) {
                //创建笔记
                if (!mCreateNoteMenu.getNoteName().trim().equals("")) {
                    if (presenter.isExistDesc(mCreateNoteMenu.getNoteName())) {
                        showToast(getString(R.string.name_been_used_tip));
                        return;
                    }
                }
                if (isShowX10Dialog()) {
                    createX10ConnectedDialog(new X10DialogListener() {
                        @Override
                        public void onClickLeft() {
                            createNoteAndStart();
                        }

                        @Override
                        public void onClickRight() {
                            createNoteAndStart();
                        }
                    });
                } else {
                    createNoteAndStart();
                }
            }
        }
    }

    public void requestLocationService() {

        // A one-off dialog built on every call. Cancel only dismisses it; the right button opens
        // the system location settings with request code 1023, then dismisses.
        SimpleMessageDialog simpleMessageDialog = new SimpleMessageDialog(this);
        simpleMessageDialog.getTitleText().setText(getResources().getString(R.string.tip));
        simpleMessageDialog.getMsgText().setText(getResources().getString(R.string.open_location_permission_tip));
        simpleMessageDialog.getLeftText().setText(getResources().getString(R.string.cancel));
        simpleMessageDialog.getRightText().setText(getResources().getString(R.string.to_opnen));

        simpleMessageDialog.getLeftText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                simpleMessageDialog.dismiss();
            }
        });
        simpleMessageDialog.getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 1023);
                simpleMessageDialog.dismiss();
            }
        });
        simpleMessageDialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked PDF's Uri and the current folder id go to ImpActivity. Every result for this
        // code returns here, so it is never handled by the checks below.
        if (requestCode == 104) {
            if (resultCode == RESULT_OK) {
                // 获取返回的Uri
                Uri uri = data.getData();
                ImpActivity.startImpActivity(this, uri, mNoteListFragment.getDirInfo().getId());
            }
            return;
        }
        if (requestCode == 20221111) {
            if (resultCode == RESULT_OK) {
                // The selected main items are moved into the folder id returned in
                // "select_dir_id", which defaults to 0 when absent.
                presenter.moveNDIntoDir(mNoteListFragment.getSelectMainNoteBeen(), data.getIntExtra("select_dir_id", 0));
            }
            return;
        }
        if (requestCode == 20221115) {
            if (resultCode == RESULT_OK && data != null) {
                // The returned "note_id" (default 0) is stored as DEFAULT_SYN_NOTE_ID, and the
                // list is refreshed to show it.
                int id = data.getIntExtra("note_id", 0);
                SPUtil.putInt(SPKey.DEFAULT_SYN_NOTE_ID, id);
                refreshNote();
            }
        }
    }

    /**
     * Runs on the main thread, so the refresh can touch views directly; only events with flag 6
     * cause a reload, all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(SimpleEvent event) {
        if (event.getFlag() == 6) {
            refreshNote();
        }
    }

    @Override
    public int getNoteCount() {
        // Delegates to the presenter's count of alive notes as part of the MainView contract.
        return presenter.getAliveNoteCount();
    }

    /**
     * Returns 0 when the keyboard is hidden, or before it has been shown.
     */
    public int getKeyboardHeight() {
        return keyboardHeight;
    }
}
