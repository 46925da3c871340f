/*
 * Runs after a profile load and reloads the small and large profile images from their fixed file
 * paths. The large image is shown on the profile view, and today's date is set as the last-update
 * text. The image cache is then emptied, and the character info screen, if it is the main
 * fragment, is asked to refresh its image.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;

import java.util.Calendar;

import kr.co.melrelor.eos.mobile.chn.app.CharacterInfoFragment;
import kr.co.melrelor.eos.mobile.chn.app.MainActivity;
import kr.co.melrelor.eos.mobile.chn.data.FragmentNavigator;
import kr.co.melrelor.eos.mobile.chn.data.ImageCache;
import kr.co.melrelor.eos.mobile.chn.data.ProfileCallback;
import kr.co.melrelor.eos.mobile.chn.data.UserDataManager;
import kr.co.melrelor.eos.mobile.chn.model.ProductSummary;

class ProfileLoadCallback implements ProfileCallback {
    final ProfileView profileView;

    ProfileLoadCallback(ProfileView profileView) {
        this.profileView = profileView;
    }

    @Override // kr.co.melrelor.eos.mobile.chn.data.ProfileCallback
    public void onProfileLoaded(ProductSummary result) {
        // The ProductSummary argument is not read; both images come from the files.
        UserDataManager.getInstance().setPicture(BitmapFactory.decodeFile(MainActivity.profileSmallPath));
        this.profileView.profileBitmap = BitmapFactory.decodeFile(MainActivity.profileLargePath);
        BitmapDrawable profileBitmapDrawable = new BitmapDrawable(this.profileView.profileBitmap);
        this.profileView.profileImage.setBackgroundDrawable(profileBitmapDrawable);
        Calendar calendar = Calendar.getInstance();
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based, hence
        // the +1, and no zero padding is added.
        this.profileView.lastUpdateText.setText(new StringBuilder().append(calendar.get(1)).append(".").append(calendar.get(2) + 1).append(".").append(calendar.get(5)).toString());
        // The cache is emptied before refreshImage is called.
        ImageCache.getInstance().clear();
        Fragment fragment = FragmentNavigator.getInstance().getMainFragment(this.profileView.getContext());
        if (fragment instanceof CharacterInfoFragment) {
            ((CharacterInfoFragment) fragment).refreshImage();
        }
    }
}
