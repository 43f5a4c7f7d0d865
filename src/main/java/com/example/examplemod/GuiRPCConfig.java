/*
 * Builds an editing screen for RPCConfigClient. Six text fields are filled from the config at
 * setup, drawn under their labels, and given every click and key. Three buttons toggle custom
 * mode, toggle the timer, or save. The toggles change the config at once, but the text is copied
 * into the config only by Save & Close, which also calls forceUpdate so the next presence call is
 * sent even if its values are unchanged.
 */
package com.example.examplemod;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;

public class GuiRPCConfig extends GuiScreen {
    private GuiTextField detailsField;
    private GuiTextField stateField;
    private GuiTextField largeImgField;
    private GuiTextField smallImgField;
    private GuiTextField btnLabelField;
    private GuiTextField btnUrlField;
    private GuiButton toggleCustomBtn;
    private GuiButton toggleTimerBtn;

    /**
     * Lays out a 200-wide column centred on sw, half of field_146294_l, with fields 30 apart from
     * y 40 to 190. A running counter gives the nine widgets the distinct ids 0 to 8.
     */
    @Override
    public void func_73866_w_() {
        int w = 200;
        int sw = this.field_146294_l / 2;
        int id = 0;

        detailsField = new GuiTextField(id++, this.field_146289_q, sw - w/2, 40, w, 20);
        detailsField.func_146180_a(RPCConfigClient.customDetails);
        detailsField.func_146203_f(100);
        
        stateField = new GuiTextField(id++, this.field_146289_q, sw - w/2, 70, w, 20);
        stateField.func_146180_a(RPCConfigClient.customState);
        stateField.func_146203_f(100);

        largeImgField = new GuiTextField(id++, this.field_146289_q, sw - w/2, 100, w, 20);
        largeImgField.func_146180_a(RPCConfigClient.customLargeImage);
        largeImgField.func_146203_f(200);

        smallImgField = new GuiTextField(id++, this.field_146289_q, sw - w/2, 130, w, 20);
        smallImgField.func_146180_a(RPCConfigClient.customSmallImage);
        smallImgField.func_146203_f(200);
        
        btnLabelField = new GuiTextField(id++, this.field_146289_q, sw - w/2, 160, w, 20);
        btnLabelField.func_146180_a(RPCConfigClient.buttonLabel);
        btnLabelField.func_146203_f(100);

        btnUrlField = new GuiTextField(id++, this.field_146289_q, sw - w/2, 190, w, 20);
        btnUrlField.func_146180_a(RPCConfigClient.buttonUrl);
        btnUrlField.func_146203_f(200);

        // The labels are built from the current config, so reopening the screen shows the live
        // state. The two toggles are 95 wide with a 10 gap, from sw-100 to sw-5 and from sw+5 to
        // sw+100.
        this.field_146292_n.add(toggleCustomBtn = new GuiButton(id++, sw - 100, 220, 95, 20, "Use Custom: " + (RPCConfigClient.useCustom ? "ON" : "OFF")));
        this.field_146292_n.add(toggleTimerBtn = new GuiButton(id++, sw + 5, 220, 95, 20, "Show Time: " + (RPCConfigClient.showTimer ? "ON" : "OFF")));
        // This button is not kept in a field, so the action handler finds it by its exact label
        // text; renaming it here breaks the save check.
        this.field_146292_n.add(new GuiButton(id++, sw - 50, 250, 100, 20, "Save & Close"));
    }

    /**
     * Each label sits 12 above its field, for example at 28 for the field at 40. The title is
     * centred by subtracting half of func_78256_a's value for it from the midpoint.
     */
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();
        func_73731_b(this.field_146289_q, "Discord RPC Customization", this.field_146294_l / 2 - this.field_146289_q.func_78256_a("Discord RPC Customization") / 2, 15, 0xFFFFFF);
        
        int sw = this.field_146294_l / 2; int w = 200;
        func_73731_b(this.field_146289_q, "Details (Top Line):", sw - w/2, 28, 0xAAAAAA);
        detailsField.func_146194_f();
        func_73731_b(this.field_146289_q, "State (Bottom Line):", sw - w/2, 58, 0xAAAAAA);
        stateField.func_146194_f();
        func_73731_b(this.field_146289_q, "Large Image URL:", sw - w/2, 88, 0xAAAAAA);
        largeImgField.func_146194_f();
        func_73731_b(this.field_146289_q, "Small Image URL:", sw - w/2, 118, 0xAAAAAA);
        smallImgField.func_146194_f();
        func_73731_b(this.field_146289_q, "Button Label:", sw - w/2, 148, 0xAAAAAA);
        btnLabelField.func_146194_f();
        func_73731_b(this.field_146289_q, "Button URL:", sw - w/2, 178, 0xAAAAAA);
        btnUrlField.func_146194_f();

        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        detailsField.func_146192_a(mouseX, mouseY, mouseButton);
        stateField.func_146192_a(mouseX, mouseY, mouseButton);
        largeImgField.func_146192_a(mouseX, mouseY, mouseButton);
        smallImgField.func_146192_a(mouseX, mouseY, mouseButton);
        btnLabelField.func_146192_a(mouseX, mouseY, mouseButton);
        btnUrlField.func_146192_a(mouseX, mouseY, mouseButton);
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // A focused text field consumes the key; otherwise the screen handles it
        if (detailsField.func_146201_a(typedChar, keyCode)) return;
        if (stateField.func_146201_a(typedChar, keyCode)) return;
        if (largeImgField.func_146201_a(typedChar, keyCode)) return;
        if (smallImgField.func_146201_a(typedChar, keyCode)) return;
        if (btnLabelField.func_146201_a(typedChar, keyCode)) return;
        if (btnUrlField.func_146201_a(typedChar, keyCode)) return;
        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        super.func_146284_a(button);
        // The toggles are matched by reference; each flips its flag and rewrites its own label so
        // the text stays in step with the config.
        if (button == toggleCustomBtn) {
            RPCConfigClient.useCustom = !RPCConfigClient.useCustom;
            toggleCustomBtn.field_146126_j = "Use Custom: " + (RPCConfigClient.useCustom ? "ON" : "OFF");
        } else if (button == toggleTimerBtn) {
            RPCConfigClient.showTimer = !RPCConfigClient.showTimer;
            toggleTimerBtn.field_146126_j = "Show Time: " + (RPCConfigClient.showTimer ? "ON" : "OFF");
        } else if (button.field_146126_j.equals("Save & Close")) {
            // The fields are copied only here; edits made without pressing this button are not
            // written to the config by this class.
            RPCConfigClient.customDetails = detailsField.func_146179_b();
            RPCConfigClient.customState = stateField.func_146179_b();
            RPCConfigClient.customLargeImage = largeImgField.func_146179_b();
            RPCConfigClient.customSmallImage = smallImgField.func_146179_b();
            RPCConfigClient.buttonLabel = btnLabelField.func_146179_b();
            RPCConfigClient.buttonUrl = btnUrlField.func_146179_b();
            
            // Make the next presence update go through
            DiscordRPCManager.forceUpdate();
            
            this.field_146297_k.func_147108_a(null);
        }
    }
}
