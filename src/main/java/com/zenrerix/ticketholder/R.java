package com.zenrerix.ticketholder;

@SuppressWarnings("all")
public final class R {
    private R() {}
    public static final class layout {
        private layout() {}
        public static int custom_type_shadow_popup = 2131492986;
        public static int custom_count_shadow_popup = 2131492983;
        public static int activity_ticketholder = 2131492975;

        public static int fragment_bill = 2131493027;
        public static int fragment_invoice = 2131493033;
        public static int fragment_receipt = 2131493036;
        //自定义日期选择 popupview
        public static int custom_time_shadow_popup = 2131492985;
        //多item显示布局
        public static int item_invoice_time = 2131493089;
        public static int item_invoice_normal = 2131493087;
        public static int item_invoice_repeat = 2131493088;
        public static int item_tag = 2131493098;
        public static int gridview_item_time = 2131493046;
        public static int activity_add_invoice_list = 2131492912;
        public static int item_bill_time = 2131493073;
        public static int item_bill_normal = 2131493071;
        public static int item_bill_repeat = 2131493072;
        public static int dialog_input_twobtn = 2131493014;
        public static int dialog_input_threebtn = 2131493013;
        public static int activity_repeatcheckdetail = 2131492964;
        public static int activity_noderegister = 2131492952;

        public static int activity_reimburse = 2131492962;
    }

    public static final class drawable {
        public static int bg_biaoqian_no = 2131230876;
        public static int bg_biaoqian = 2131230875;
        public static int shape_twocricle_btn = 2131231244;

        public static int selector_biaoqiao_btn = 2131231225;
        public static int shape_time_btn = 2131231242;
        public static int shape_time_chongzhi = 2131231243;
        public static int shape_time = 2131231241;
        public static int shape_dialog_input = 2131231234;
        public static int login_line = 2131231139;
        public static int dialog_shape = 2131230968;

        public static int icon_return = 2131231082;
        private drawable() {}
    }

    public static final class style {
        private style() {}
        public static int TicketholderTabText = 2131886683;

        public static int dialog_tran = 2131886904;
        public static int dialog_untran = 2131886905;
    }

    public static final class id {
        private id() {}

        public static int iv_back = 2131296817;
        public static int grid_time = 2131296685;
        public static int tv_right_text = 2131297683;
        public static int parentPanel = 2131297176;
        public static int tv_instruction = 2131297588;
        public static int tv_type = 2131297736;

        public static int include = 2131296781;
        public static int cl_item_num = 2131296502;
        public static int iv_item_add = 2131296851;
        public static int tgv_system = 2131297446;
        public static int tgv_common = 2131297444;
        public static int tgv_custom = 2131297445;
        public static int tv_invoice_more = 2131297593;
        public static int tv_invoice_export = 2131297592;
        public static int tv_invoice_share = 2131297595;
        public static int tv_invoice_creat = 2131297591;

        public static int tv_num = 2131297658;
        public static int tv_add = 2131297482;
        public static int tv_item_buyname = 2131297596;
        public static int tv_item_price = 2131297603;
        public static int tv_item_state = 2131297606;
        public static int tv_item_company = 2131297598;
        public static int tv_item_tag = 2131297607;

        public static int tv_item_check = 2131297597;
        public static int tv_item_time = 2131297608;
        public static int iv_current = 2131296833;
        public static int tv_current = 2131297526;
        public static int tv_history = 2131297576;
        public static int cl_tab = 2131296505;
        public static int tabs = 2131297407;
        public static int viewPager = 2131297806;
        public static int main = 2131297010;
        public static int cb_normal = 2131296471;
        public static int cl_select = 2131296503;
        public static int cb_select = 2131296473;
        public static int tv_invoice_num = 2131297594;
        public static int tv_invoice_code = 2131297590;
        public static int rv = 2131297317;
        public static int grv = 2131296690;
        public static int btn_ok = 2131296416;
        public static int toolbar = 2131297459;

        public static int tv_item_reason = 2131297604;
        public static int v_item_1 = 2131297790;
        public static int et_num = 2131296630;
        public static int tv_detail = 2131297545;
        public static int btn_chongzhi = 2131296388;
        public static int v_top_bg = 2131297798;
        public static int tv_time = 2131297729;
        public static int tv_price = 2131297674;
        public static int cb_buy_person = 2131296470;
        public static int cb_buy_firm = 2131296469;
        public static int tv_receipt = 2131297679;
        public static int editText = 2131296586;
        public static int tv_filter = 2131297567;
        public static int tv_state = 2131297713;
        public static int iv_history = 2131296845;
        public static int ll_container = 2131296947;
        public static int tv_people = 2131297671;
        public static int tv_tag_1 = 2131297717;
        public static int tv_tag_2 = 2131297718;
        public static int tv_tag_3 = 2131297719;
        public static int tv_tag_4 = 2131297720;
        public static int tv_tag_5 = 2131297721;
        public static int tv_tag_6 = 2131297722;
        public static int line_sell_end = 2131296931;
        public static int line_buy_start = 2131296927;
        public static int line_start = 2131296933;
        public static int line_history_start = 2131296930;
        public static int btn_input = 2131296410;
        public static int line_buy_end = 2131296926;
        public static int line_sell_start = 2131296932;
        public static int line_end = 2131296928;
        public static int line_history_end = 2131296929;
        public static int v_people = 2131297794;
        public static int v_sell_company = 2131297796;
        public static int v_buy_company = 2131297778;
        public static int v_time = 2131297797;
        public static int v_buy = 2131297776;
        public static int v_instruction = 2131297789;
        public static int v_sell_code = 2131297795;
        public static int v_current_type = 2131297783;
        public static int v_department = 2131297784;
        public static int v_history_code = 2131297786;
        public static int v_current_code = 2131297781;
        public static int v_current_num = 2131297782;
        public static int v_type = 2131297799;
        public static int v_history_num = 2131297787;
        public static int v_history_type = 2131297788;
        public static int tv_current_ignore = 2131297530;
        public static int tv_history_delete = 2131297578;
        public static int tv_current_attachment = 2131297527;
        public static int tv_current_delete = 2131297529;
        public static int tv_history_num = 2131297579;
        public static int tv_current_num = 2131297531;
        public static int tv_history_code = 2131297577;
        public static int tv_history_type = 2131297580;
        public static int tv_current_type = 2131297532;
        public static int abl_invoice = 2131296281;
        public static int tv_department = 2131297544;
        public static int tv_current_code = 2131297528;
        public static int tv_buy_company = 2131297500;
        public static int tv_buy_code = 2131297499;
        public static int tv_buy_unit = 2131297502;
        public static int cl_sell = 2131296504;
        public static int cl_buy = 2131296498;
        public static int cl_current = 2131296500;
        public static int tv_sell_code = 2131297694;
        public static int tv_sell_company = 2131297695;
        public static int tv_sell_other = 2131297696;
        public static int tv_buy_other = 2131297501;
        public static int tv_endTime = 2131297560;
        public static int tv_startTime = 2131297712;
        public static int ll_time_type = 2131296985;
        public static int llzidingyi = 2131296992;
        public static int iv_item_invoice_repeat = 2131296858;
        public static int iv_item_invoice_repeat_d = 2131296859;
        public static int tv_dialog_title = 2131297547;
        public static int et_input = 2131296626;
        public static int tv_dialog_content = 2131297546;

        public static int iv_item_invoice_repeat_h = 2131296860;
        public static int iv_item_invoice_repeat_t = 2131296861;
        public static int btn_dialog_left = 2131296393;
        public static int btn_dialog_right = 2131296394;
        public static int tv_noderegister_buy_show = 2131297653;
        public static int tv_noderegister_pay_show = 2131297654;
        public static int tv_noderegister_sell_show = 2131297655;
        public static int tv_noderegister_unit_show = 2131297656;
        public static int btn_dialog_three = 2131296395;
        public static int btn_kaipiao = 2131296412;
        public static int cl_content = 2131296499;
        public static int tv_high = 2131297575;
        public static int tv_low = 2131297635;
        public static int tv_invoice_Collection = 2131297589;
        public static int tv_item_reason_msg = 2131297605;
        public static int v_bg = 2131297775;
        public static int v_buy_code = 2131297777;
        public static int v_buy_unit = 2131297779;
        public static int v_num = 2131297793;
    }
}
