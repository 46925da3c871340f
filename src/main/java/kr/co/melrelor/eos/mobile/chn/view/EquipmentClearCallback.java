/*
 * On a tooltip action, clears the checked button of the equipment view's group. It acts only when
 * groupId is nonzero and the view with that id is exactly a RadioGroup; otherwise it does nothing.
 */
package kr.co.melrelor.eos.mobile.chn.view;

import android.view.View;
import android.widget.RadioGroup;

class EquipmentClearCallback implements TooltipAction {

    final EquipmentView equipmentView;

    EquipmentClearCallback(EquipmentView equipmentView) {
        this.equipmentView = equipmentView;
    }

    @Override
    public void onTooltipAction() {
        if (equipmentView.groupId != 0) {
            View groupView = equipmentView.findViewById(equipmentView.groupId);
            if (groupView.getClass() == RadioGroup.class) {
                ((RadioGroup) groupView).clearCheck();
            }
        }
    }
}
