/*
 * Shows one ItemDetail in a dialog: showSkillInfo inflates the layout, fills image, name, level
 * and HTML description from the detail, installs the view and returns the dialog for a chained
 * show(); the cancel button's click dismisses it.
 */
package kr.co.melrelor.eos.mobile.chn.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import kr.co.melrelor.eos.mobile.chn.R;
import kr.co.melrelor.eos.mobile.chn.model.ItemDetail;
import kr.co.melrelor.eos.util.HtmlFormatter;

public class GuildSkillInfoDialog extends Dialog implements View.OnClickListener {

    public GuildSkillInfoDialog(Context context) {
        super(context);
    }

    public GuildSkillInfoDialog showSkillInfo(ItemDetail itemDetail) {
        ViewGroup viewGroup = (ViewGroup) ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.p_guildskillinfo, null);
        ImageView imageView = (ImageView) viewGroup.findViewById(R.id.guildskillinfo_img_skillimg);
        TextView textView = (TextView) viewGroup.findViewById(R.id.guildskillinfo_txt_skillname);
        TextView textView2 = (TextView) viewGroup.findViewById(R.id.guildskillinfo_txt_skilllevel);
        TextView textView3 = (TextView) viewGroup.findViewById(R.id.guildskillinfo_txt_skillinfo);
        HtmlFormatter.resetView(imageView);
        // The picture comes from stackCount and the name text from the image field, exactly as
        // mapped here.
        imageView.setImageBitmap(HtmlFormatter.loadBitmap(getContext(), itemDetail.stackCount));
        textView.setText(itemDetail.image);
        // The level label is the resource text with grade appended and no separator, e.g. grade 3
        // gives the label followed directly by 3.
        textView2.setText(new StringBuilder(String.valueOf(getContext().getString(R.string.systemui_level))).append(itemDetail.grade).toString());
        textView3.setText(Html.fromHtml(itemDetail.description));
        ((Button) viewGroup.findViewById(R.id.guildskillinfo_btn_cancel)).setOnClickListener(this);
        setContentView(viewGroup);
        // Color 0 is fully transparent, so only the layout's own background is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The back key does not cancel the dialog; the cancel button dismisses it.
        setCancelable(false);
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.guildskillinfo_btn_cancel:
                dismiss();
                return;
            default:
                return;
        }
    }
}
