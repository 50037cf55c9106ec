package com.evvenor.tingche.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evvenor.tingche.R;
import com.evvenor.tingche.ui.activity.mine.LoginActivity;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

/**
 * Base of the app's fragments: inflates setContentView(), then runs initView() each time the view
 * is created; clicks on `this` go to onViewClick.
 */
public abstract class BaseLazyLoadFragment extends Fragment implements View.OnClickListener {

    private View mRootView;

    /**
     * Not cancelable by the user, so whoever shows it must dismiss it.
     */
    public ZLoadingDialog mLoadingDialog;

    protected abstract int setContentView();

    protected abstract void initView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(setContentView(), container, false);
        if (mLoadingDialog == null) {
            mLoadingDialog = new ZLoadingDialog(getActivity());
            mLoadingDialog.setLoadingBuilder(Z_TYPE.ROTATE_CIRCLE)
                    .setLoadingColor(getResources().getColor(R.color.black))
                    .setHintText("Loading...")
                    .setCancelable(false);
        }
        initView();
        return mRootView;
    }

    /**
     * Looks in this fragment's root view; works as soon as super.onCreateView has returned.
     */
    public <T extends View> T findViewById(int id) {
        return mRootView == null ? null : mRootView.<T>findViewById(id);
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public void onViewClick(View view) {
    }

    public void goToLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }
}
