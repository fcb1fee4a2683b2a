/*
 * Collects, as string constants, every engine URL the old screens call, grouped by feature: call,
 * contacts, accounts, administrator, audio, video and layout, captions, camera, recording and
 * live, network, system, upgrade and factory tools. Most are built from HOST or PREF, so a change
 * to the host or the preferences root is a one-line edit. The rest are set to the same-named API
 * constant. Nothing here sends a request; callers pass these strings on to their HTTP code.
 */
package cn.com.garvozo.gui.common;

import cn.com.garvozo.gui.API;

/**
 * URLs of the terminal engine's HTTP API used by the old screens. Names the new screens share
 * are taken from API, so both generations reach the same endpoint. Settings pages come in
 * GET_/SET_/RESET_ triples of one preference group.
 */
public class XtHttpUtil {
    /**
     * Loopback address: the engine's HTTP API is reached on port 8080 of the same device, never
     * over the network.
     */
    private static final String HOST = "http://127.0.0.1:8080";
    /**
     * Base of every preference group, so PREF + "sip/get/0/" becomes HOST followed by
     * /api/v1/preferences/sip/get/0/.
     */
    private static final String PREF = HOST + "/api/v1/preferences/";
    /**
     * A second local port, 88, which serves the custom image files rather than the API; only LOGO
     * and BACKGROUND use it.
     */
    private static final String RESOURCES = "http://127.0.0.1:88";

    /** Authorization header value of the meetime SIP configuration service; the code holds none. */
    public static final String credential = "";

    public static final String LOGO = RESOURCES + "/custom/logo.png";
    public static final String BACKGROUND = RESOURCES + "/custom/background.png";

    /* Call */
    public static final String SENDDTMF = API.SENDDTMF;
    /**
     * Constants set from API hold the very string API holds, so old and new screens cannot drift
     * apart on these endpoints.
     */
    public static final String GET_CALLLIST = API.GET_CALLLIST;
    /**
     * Unlike most GET URLs here, this one ends in /1/ instead of /0/.
     */
    public static final String GET_CALLINFO = HOST + "/api/v1/call/stat/get/1/";
    public static final String GET_CALLCHOOSE = API.GET_CALLCHOOSE;
    /**
     * SET_CALLCHOOSE and RESET_CALLCHOOSE are built on PREF directly, while the matching GET comes
     * from API.
     */
    public static final String SET_CALLCHOOSE = PREF + "call/set";
    public static final String RESET_CALLCHOOSE = PREF + "call/reset";
    public static final String GET_MCU = API.GET_MCU;
    /**
     * The mcu group follows the triple pattern: a set and a reset URL built here, with the get
     * taken from API.
     */
    public static final String SET_MCU = PREF + "mcu/set/";
    public static final String RESET_MCU = PREF + "mcu/reset/";
    /**
     * MCU_GET reads status under /mcu/status, outside the preferences tree, so it is not part of
     * the mcu triple.
     */
    public static final String MCU_GET = HOST + "/api/v1/mcu/status/get/";
    /**
     * Conference control has its own get and set; the lock state has get, open and close instead
     * of a set.
     */
    public static final String GET_MEETING_CONTROL = HOST + "/api/v1/conference_ctrl/get/";
    public static final String SET_MEETING_CONTROL = HOST + "/api/v1/conference_ctrl/set/";
    public static final String GET_LOCK_STATUS = HOST + "/api/v1/conference_ctrl/lock/get/";
    public static final String OPEN_LOCK_STATUS = HOST + "/api/v1/conference_ctrl/lock/open/";
    public static final String CLOSE_LOCK_STATUS = HOST + "/api/v1/conference_ctrl/lock/close/";

    /* Contacts, groups and history */
    public static final String LOOK_CONTACTS = API.LOOK_CONTACTS;
    /**
     * Clearing contacts and listing or adding groups go to the simplebook tree; of the contact
     * URLs, only LOOK_CONTACTS is shared with API.
     */
    public static final String CLEAR_CONTACTS = HOST + "/api/v1/simplebook/contact/clear/";
    public static final String GET_ADDRESS_GROUP = HOST + "/api/v1/simplebook/groups/get/";
    public static final String ADD_ADDRESS_GROUP = HOST + "/api/v1/simplebook/group/add/";
    /**
     * History is read through a URL built here, while clearing uses API.CLEAR_DIAL_HISTIRY.
     */
    public static final String GET_DIAL_HISTORY = HOST + "/api/v1/history/contacts/get/";
    public static final String CLEAR_DIAL_HISTIRY = API.CLEAR_DIAL_HISTIRY;

    /* Accounts */
    public static final String GET_SIPACCOUNT = API.GET_ACCOUNT;
    /**
     * Same URL as GET_SIPACCOUNT: one account endpoint serves both the SIP and the H.323 screens.
     */
    public static final String GET_H323ACCOUNT = API.GET_ACCOUNT;
    public static final String SET_SIPACCOUNT_ADD = API.SET_SIPACCOUNT_ADD;
    public static final String SET_SIPACCOUNT_EEDIT = API.SET_SIPACCOUNT_EEDIT;
    public static final String SET_H323ACCOUNT_ADD = API.SET_H323ACCOUNT_ADD;
    public static final String SET_H323ACCOUNT_EDIT = API.SET_H323ACCOUNT_EDIT;
    /**
     * Register status has separate SIP and GK endpoints, both taken from API.
     */
    public static final String GET_SIP_REGISTER_STATUS = API.GET_SIP_REGISTER_STATUS;
    public static final String GET_GK_REGISTER_STATUS = API.GET_GK_REGISTER_STATUS;
    /**
     * sipenable and h323enable have a get and a set only, with no reset.
     */
    public static final String ENABLE_SIP_GET = PREF + "sipenable/get/0/";
    public static final String ENABLE_SIP_SET = PREF + "sipenable/set/";
    public static final String ENABLE_H323_GET = API.ENABLE_H323_GET;
    public static final String ENABLE_H323_SET = PREF + "h323enable/set/";
    /**
     * SIP and H.323 protocol settings, followed by their crypto groups, each as a get/set/reset
     * triple.
     */
    public static final String GET_SIP_PREF = PREF + "sip/get/0/";
    public static final String SET_SIP_PREF = PREF + "sip/set/";
    public static final String RESET_SIP_PREF = PREF + "sip/reset/";
    public static final String GET_H323_PREF = PREF + "h323/get/0/";
    public static final String SET_H323_PREF = PREF + "h323/set/";
    public static final String RESET_H323_PREF = PREF + "h323/reset/";
    public static final String GET_SIP_SEC = PREF + "sipcrypto/get/0/";
    public static final String SET_SIPSOFT = PREF + "sipcrypto/set/";
    public static final String RESET_SIPSOFT = PREF + "sipcrypto/reset/";
    public static final String GET_H323SOFT = PREF + "h323crypto/get/0/";
    public static final String SET_H323SOFT = PREF + "h323crypto/set/";
    public static final String RESET_H323SOFT = PREF + "h323crypto/reset/";
    /**
     * cfg263 can only be read: no set or reset URL exists here.
     */
    public static final String GET_CFG263 = PREF + "cfg263/get/0/";
    /**
     * sipmode and gkmode under preferences, and the GETS_/SETS_ ZJY URLs under the account tree,
     * are two separate endpoint families with similar names.
     */
    public static final String GET_ZJY_SIP = PREF + "sipmode/get/0/";
    public static final String SET_ZJY_SIP = PREF + "sipmode/set/";
    public static final String GET_ZJY_GK = PREF + "gkmode/get/0/";
    public static final String SET_ZJY_GK = PREF + "gkmode/set/";
    public static final String GETS_ZJY_SIP = HOST + "/api/v1/account/zjy/sip/get/";
    public static final String SETS_ZJY_SIP = HOST + "/api/v1/account/zjy/sip/set/";
    public static final String GETS_ZJY_GK = HOST + "/api/v1/account/zjy/gk/get/";
    public static final String SETS_ZJY_GK = API.SETS_ZJY_GK;
    /**
     * The yz account has its own get and set, outside preferences.
     */
    public static final String GET_YZ_ACCOUNT = HOST + "/api/v1/account/yz/get/";
    public static final String SET_YZ_ACCOUNT = HOST + "/api/v1/account/yz/set/";

    /* Administrator */
    public static final String GET_ADMIN_INTO = HOST + "/api/v1/admin/status/get/";
    /**
     * LOGIN sits beside the admin status URL, under /admin rather than under preferences.
     */
    public static final String LOGIN = HOST + "/api/v1/admin/login/";
    /**
     * These are the same strings as GET_/SET_/RESET_ADMIN_USER near the end of the class, so
     * either set of names reaches the adminuser group.
     */
    public static final String GET_ACCOUNT_INFO = PREF + "adminuser/get/0/";
    public static final String SET_ACCOUNT_INFO = PREF + "adminuser/set/";
    public static final String RESET_ACCOUNT_INFO = PREF + "adminuser/reset/";

    /* Audio */
    public static final String GET_AUDIIN = API.GET_AUDIIN;
    /**
     * Audio input and output each have a settings triple plus status, mute and volume URLs.
     */
    public static final String SET_AUDIIN = API.SET_AUDIIN;
    /**
     * For audio input only the reset is built here; its get and set come from API.
     */
    public static final String RESET_AUDIIN = PREF + "audioin/reset/";
    public static final String GET_AUDIOUT = API.GET_AUDIOUT;
    public static final String SET_AUDIOUT = PREF + "audioout/set/";
    public static final String RESET_AUDIOUT = PREF + "audioout/reset/";
    /**
     * These read under audioin/status and audioout/status and are distinct from GET_AUDIIN and
     * GET_AUDIOUT despite the similar names.
     */
    public static final String GET_AUDIOIN = PREF + "audioin/status/get/";
    public static final String GET_AUDIOOUT = PREF + "audioout/status/get/";
    public static final String MUTE_AUDIIN = API.MUTE_AUDIIN;
    public static final String MUTE_AUDIOUT = PREF + "audioout/mute/";
    /**
     * Volume has separate increase and decrease URLs for input and for output, rather than a URL
     * that sets a value.
     */
    public static final String INCREASE_AUDIIN = PREF + "audioin/volume/increase/";
    public static final String DECREASE_AUDIIN = PREF + "audioin/volume/decrease/";
    public static final String INCREASE_AUDIOUT = PREF + "audioout/volume/increase/";
    public static final String DECREASE_AUDIOUT = PREF + "audioout/volume/decrease/";
    /**
     * The aec preference group, used under the ACE constant names.
     */
    public static final String GET_ACE = PREF + "aec/get/0/";
    public static final String SET_ACE = PREF + "aec/set/";
    public static final String RESET_ACE = PREF + "aec/reset/";
    /**
     * Audio codec, USB audio and audio position settings, each a get/set/reset triple.
     */
    public static final String GET_AUDIOABL = PREF + "codecs/audio/get/0/";
    public static final String SET_AUDIOABL = PREF + "codecs/audio/set/";
    public static final String RESET_AUDIOABL = PREF + "codecs/audio/reset/";
    public static final String GET_USBABL = PREF + "usbaudio/get/0/";
    public static final String SET_USBABL = PREF + "usbaudio/set/";
    public static final String RESET_USBABL = PREF + "usbaudio/reset/";
    public static final String GET_AUDIO_POS = PREF + "audiopos/get/0/";
    public static final String SET_AUDIO_POS = PREF + "audiopos/set/";
    public static final String RESET_AUDIO_POS = PREF + "audiopos/reset/";
    /**
     * The NUM_MIC set and get come from API's DMIC mode constants; only the reset is built here.
     */
    public static final String SET_NUM_MIC = API.SET_AUDIO_DMIC_MODE;
    public static final String GET_NUM_MIC = API.GET_AUDIO_DMIC_MODE;
    public static final String RESET_NUM_MIC = PREF + "dmic/reset/";
    /**
     * One capabilities URL answers three queries: QUERY_NUM_MIC, SUPPORT_H320_GET and
     * SUPPORT_IPO_GET are the same string.
     */
    public static final String QUERY_NUM_MIC = HOST + "/api/v1/capabilities/get/";
    public static final String SUPPORT_H320_GET = QUERY_NUM_MIC;
    public static final String SUPPORT_IPO_GET = QUERY_NUM_MIC;

    /* Video and layout */
    public static final String GET_VEDIOABL = PREF + "codecs/video/get/0/";
    /**
     * Video codec settings share the codecs tree with the audio codecs; only the last path part
     * differs.
     */
    public static final String SET_VEDIOABL = PREF + "codecs/video/set/";
    public static final String RESET_VEDIOABL = PREF + "codecs/video/reset/";
    /**
     * Output and input formats live outside preferences but keep the get/0, set and reset shape.
     */
    public static final String GET_OUTPUTFORMAT = HOST + "/api/v1/outputFormat/get/0/";
    public static final String SET_OUTPUTFORMAT = HOST + "/api/v1/outputFormat/set/";
    public static final String RESET_OUTPUTFORMAT = HOST + "/api/v1/outputFormat/reset/";
    /**
     * The third output format pair comes from API.
     */
    public static final String GET_OUTPUTFORMAT3 = API.GET_OUTPUTFORMAT3;
    public static final String SET_OUTPUTFORMAT3 = API.SET_OUTPUTFORMAT3;
    public static final String GET_INPUTFORMAT = HOST + "/api/v1/inputFormat/get/0/";
    public static final String SET_INPUTFORMAT = HOST + "/api/v1/inputFormat/set/";
    public static final String RESET_INPUTFORMAT = HOST + "/api/v1/inputFormat/reset/";
    /**
     * The main and the assistant input channels each have a get and a switch URL for their source.
     */
    public static final String GET_MAIN_SOURCE = HOST + "/api/v1/video/in/channel/main/source/get/";
    public static final String SET_MAIN_SOURCE = HOST + "/api/v1/video/in/channel/main/source/switch/";
    public static final String GET_ASSI_SOURCE = HOST + "/api/v1/video/in/channel/assi/source/get/";
    public static final String SET_ASSI_SOURCE = HOST + "/api/v1/video/in/channel/assi/source/switch/";
    /**
     * Reads the video input link status; there is no matching set.
     */
    public static final String GET_LINK_STATUS = HOST + "/api/v1/video/in/link/status/get/";
    /**
     * The get and set for layouts 1 and 2 come from API, while the HDMI1 and HDMI2 layout triples
     * below use preferences/layout/1 and /2.
     */
    public static final String GET_LAYOUT1 = API.GET_LAYOUT1;
    public static final String GET_LAYOUT2 = API.GET_LAYOUT2;
    public static final String SET_LAYOUT1 = API.SET_LAYOUT1;
    public static final String SET_LAYOUT2 = API.SET_LAYOUT2;
    public static final String SET_HDMI1LAY = PREF + "layout/1/set/";
    public static final String GET_HDMI1LAY = PREF + "layout/1/get/0/";
    public static final String RESET_HDMI1LAY = PREF + "layout/1/reset/";
    public static final String GET_HDMI2LAY = PREF + "layout/2/get/0/";
    public static final String SET_HDMI2LAY = PREF + "layout/2/set/";
    public static final String RESET_HDMI2LAY = PREF + "layout/2/reset/";
    /**
     * Display mode, presentation and preview controls all come from API.
     */
    public static final String SET_DISPLAYMODE = API.SET_DISPLAYMODE;
    public static final String OPEN_PRESENTATION = API.OPEN_PRESENTATION;
    public static final String CLOSE_PRESENTATION = API.CLOSE_PRESENTATION;
    public static final String GET_PRESENTATION = API.GET_PRESENTATION;
    public static final String OPEN_PREVIEW = API.OPEN_PREVIEW;
    public static final String CLOSE_PREVIEW = API.CLOSE_PREVIEW;
    public static final String GET_PREVIEW = API.GET_PREVIEW;
    public static final String GET_SHOWNAME = PREF + "showname/get/0/";
    public static final String SET_SHOWNAME = PREF + "showname/set/";
    public static final String RESET_SHOWNAME = PREF + "showname/reset/";
    /**
     * The name image path is set under bmppath here; the banner path URL comes from API.
     */
    public static final String SAVE_NAME_PATH = HOST + "/api/v1/bmppath/name/set/";
    public static final String SAVE_BANNER_PATH = API.SAVE_BANNER_PATH;

    /* Captions, banners and messages */
    public static final String GET_ZIMU = API.GET_ZIMU;
    /**
     * Caption get and set come from API, and the reset from preferences.
     */
    public static final String SET_ZIMU = API.SET_ZIMU;
    public static final String RESET_ZIMU = PREF + "caption/reset/";
    /**
     * There are two banner families, GET_/SEND_BANNER under /banner and GET_/SEND_BANNER2 under
     * preferences, and both stop through the same URL.
     */
    public static final String GET_BANNER = HOST + "/api/v1/banner/get/";
    public static final String SEND_BANNER = HOST + "/api/v1/banner/send/";
    public static final String STOP_BANNER = HOST + "/api/v1/banner/stop/";
    public static final String GET_BANNER2 = PREF + "banner/get/0/";
    public static final String SEND_BANNER2 = PREF + "banner/set/";
    public static final String STOP_BANNER2 = STOP_BANNER;
    /**
     * Rolling text reads its settings from preferences but is sent and stopped under /roll.
     */
    public static final String GET_ROLL = PREF + "roll/get/0/";
    public static final String SEND_ROLL = HOST + "/api/v1/roll/send/";
    public static final String STOP_ROLL = HOST + "/api/v1/roll/stop/";
    /**
     * SEND_SMS posts a message; SEND_STATUS comes from API.
     */
    public static final String SEND_SMS = HOST + "/api/v1/message/send/";
    public static final String SEND_STATUS = API.SEND_STATUS;

    /* Camera */
    public static final String SET_PTZ = API.SET_PTZ;
    public static final String SET_ZOOM = API.SET_ZOOM;
    public static final String SET_FAR = API.SET_FAR;
    public static final String SET_PRESET = API.SET_PRESET;
    public static final String GET_PRESET = API.GET_PRESET;
    public static final String SEND_CHANGE_VIDICON = API.SEND_CHANGE_VIDICON;
    /**
     * Saving is the only camera URL built here; every other camera control comes from API.
     */
    public static final String SAVE_CAMERA = HOST + "/api/v1/camera/save/";

    /* Recording, streaming and live */
    public static final String GET_RECORD_NEAR_STATUS = API.GET_RECORD_NEAR_STATUS;
    /**
     * Near-end recording status comes from API and remote status is built here; start and stop
     * have one URL each per end.
     */
    public static final String GET_RECORD_REMOTE_STATUS = HOST + "/api/v1/record/statusremote/get/";
    public static final String START_NEAR_RECORD = HOST + "/api/v1/record/startnear/";
    public static final String STOP_NEAR_RECORD = HOST + "/api/v1/record/stopnear/";
    public static final String START_REMOTE_RECORD = HOST + "/api/v1/record/startremote/";
    public static final String STOP_REMOTE_RECORD = HOST + "/api/v1/record/stopremote/";
    /**
     * Recording settings: far and local recording each have a get/set/reset triple, with the set
     * declared first.
     */
    public static final String SET_RECORDED_FAR = PREF + "record/set/";
    public static final String SET_RECORDED_LOCAL = PREF + "localrecord/set/";
    public static final String GET_RECORDED_FAR = PREF + "record/get/0/";
    public static final String RESET_RECORDED_FAR = PREF + "record/reset/";
    public static final String GET_RECORDED_LOCAL = PREF + "localrecord/get/0/";
    public static final String RESET_RECORDED_LOCAL = PREF + "localrecord/reset/";
    /**
     * RTMP streaming has a status, a start and a stop URL.
     */
    public static final String GET_RTMP = HOST + "/api/v1/rtmp/getrtmpstatus/";
    public static final String START_RTMP = HOST + "/api/v1/rtmp/startrtmp/";
    public static final String STOP_RTMP = HOST + "/api/v1/rtmp/stoprtmp/";
    /**
     * Live broadcast has a state URL, a settings triple, get/set pairs for create and edit, an end
     * URL, a detail URL, and pull-flow status, start and stop.
     */
    public static final String GET_LIVE_STATE = HOST + "/api/v1/live/state/get/";
    public static final String GET_LIVE_MANAGEMENT = PREF + "live/get/0/";
    public static final String SET_LIVE_MANAGEMENT = PREF + "live/set/";
    public static final String RESET_LIVE_MANAGEMENT = PREF + "live/reset/";
    public static final String GET_CREATE_LIVE = HOST + "/api/v1/live/create/get/0/";
    public static final String SET_CREATE_LIVE = HOST + "/api/v1/live/create/set/";
    public static final String GET_EDIT_LIVE = HOST + "/api/v1/live/edit/get/0/";
    public static final String SET_EDIT_LIVE = HOST + "/api/v1/live/edit/set/";
    /**
     * Despite the GET_ prefix, GET_END_LIVE and the pull-flow start and stop URLs name actions.
     */
    public static final String GET_END_LIVE = HOST + "/api/v1/live/end/";
    public static final String QUERY_LIVE_DETAIL = HOST + "/api/v1/live/detail/get/";
    public static final String GET_PULL_FLOW_STATUS = HOST + "/api/v1/live/pullflow/status/get/";
    public static final String GET_START_PULL_FLOW = HOST + "/api/v1/live/pullflow/start/";
    public static final String GET_STOP_PULL_FLOW = HOST + "/api/v1/live/pullflow/stop/";

    /* Network */
    public static final String GET_NETWORK = API.GET_NETWORK;
    /**
     * Network info and status come from API; interface eth1 has its own config get and set.
     */
    public static final String GET_NETWORK_STATUS = API.GET_NETWORK_STATUS;
    public static final String GET_NETWORK_2_INFO = HOST + "/api/v1/network/eth1/config-get/";
    public static final String SET_NETWORK_2_INFO = HOST + "/api/v1/network/eth1/config-set/";
    /**
     * Network mode get and set sit under /network rather than under preferences.
     */
    public static final String NET_CHOOSE_GET = HOST + "/api/v1/network/mode-get/";
    public static final String NET_CHOOSE_SET = HOST + "/api/v1/network/mode-set/";
    /**
     * Ping settings are read with /1/ and set under preferences, while cancelling goes through the
     * call tree.
     */
    public static final String GET_PING_NETWORK_STATUS1 = PREF + "ping/get/1/";
    public static final String SET_PING_NETWORK_STATUS = PREF + "ping/set/";
    public static final String CANCEL_PING = HOST + "/api/v1/call/pingip/cancel/";
    /**
     * QoS, firewall and VPN are plain get/set/reset triples.
     */
    public static final String GET_QOS = PREF + "qos/get/0/";
    public static final String SET_QOS = PREF + "qos/set/";
    public static final String RESET_QOS = PREF + "qos/reset/";
    public static final String GET_FIREWALL = PREF + "firewall/get/0/";
    public static final String SET_FIREWALL = PREF + "firewall/set/";
    public static final String RESET_FIREWALL = PREF + "firewall/reset/";
    public static final String GET_VPN = PREF + "vpn/get/0/";
    public static final String SET_VPN = PREF + "vpn/set/";
    public static final String RESET_VPN = PREF + "vpn/reset/";
    /**
     * TLS certificates can be listed and removed; no add URL is defined here.
     */
    public static final String GET_TLS = HOST + "/api/v1/tls/certs/get/";
    public static final String DEL_TLS = HOST + "/api/v1/tls/cert/remove/";
    /**
     * E1 line settings and TR-069 settings, each a get/set/reset triple.
     */
    public static final String GET_E1_PREF = PREF + "e1/get/0/";
    public static final String SET_E1_PREF = PREF + "e1/set/";
    public static final String RESET_E1_PREF = PREF + "e1/reset/";
    public static final String GET_TR = PREF + "tr069/get/0/";
    public static final String SET_TR = PREF + "tr069/set/";
    public static final String RESET_TR = PREF + "tr069/reset/";

    /* System */
    public static final String KEEPALIVE = API.KEEPALIVE;
    /**
     * The first-run flag is read through API and cleared through a URL built here.
     */
    public static final String FIRST_RUN = API.FIRST_RUN;
    public static final String CLEAR_FIRST_RUN = HOST + "/api/v1/clearfirstrun/";
    public static final String VERSIONS_INFO = API.VERSIONS_INFO;
    /**
     * OEM info and rates can only be read.
     */
    public static final String GET_ZJY_OEM = HOST + "/api/v1/oem/get/0/";
    public static final String GET_RATE = HOST + "/api/v1/oem/rates/get/";
    /**
     * The system security set comes from API; its get and reset are built here.
     */
    public static final String GET_SYSSOFT = PREF + "security/get/0/";
    public static final String SET_SYSSOFT = API.SET_SYSTEM_SEC;
    public static final String RESET_SYSSOFT = PREF + "security/reset/";
    public static final String GET_LOG = PREF + "log/get/0/";
    public static final String SET_LOG = PREF + "log/set/";
    public static final String RESET_LOG = PREF + "log/reset/";
    public static final String SET_POWER = PREF + "power/set/";
    public static final String GET_POWER = PREF + "power/get/0/";
    public static final String RESET_POWER = PREF + "power/reset/";
    /**
     * Configuration import and export have one URL each.
     */
    public static final String CONFIG_IMPORT = HOST + "/api/v1/config/import/";
    public static final String CONFIG_EXPORT = HOST + "/api/v1/config/export/";
    /**
     * Power off, reboot and standby come from API; cancelling an automatic power-off is built
     * here.
     */
    public static final String POWEROFF = API.POWEROFF;
    public static final String REBOOT = API.REBOOT;
    public static final String STANDBY = API.STANDBY;
    public static final String CANCEL_AUTO_POWEROFF = HOST + "/api/v1/poweroff/cancel/";

    /* Upgrade */
    public static final String GET_UPGRADE = API.GET_UPGRADE1;
    /**
     * Upgrade get uses API.GET_UPGRADE1 and set uses API.SET_UPGRADE; only the reset is built
     * here.
     */
    public static final String SET_UPGRADE = API.SET_UPGRADE;
    public static final String RESET_UPGRADE = PREF + "upgrade/reset/";
    /**
     * Recovery, OTA message and TR-069 upgrade URLs all come from API.
     */
    public static final String SET_RECOVERY = API.SET_RECOVERY;
    public static final String SEND_OTA_MSG = API.SEND_OTA_MSG;
    public static final String SET_TR069_UPGRADE = API.SET_TR069_UPGRADE;

    /* Factory tools */
    public static final String Len_Test = API.Len_Test;
    /**
     * All factory tool URLs, including the call lookback start and stop and fan control, come from
     * API.
     */
    public static final String Hotpixel_Test = API.Hotpixel_Test;
    public static final String Burn_Test = API.Burn_Test;
    public static final String START_CALL_LOOKBACK = API.START_CALL_LOOKBACK;
    public static final String STOP_CALL_LOOKBACK = API.STOP_CALL_LOOKBACK;
    public static final String FAN_CONTROL_MODE = API.FAN_CONTROL_MODE;

    /* Preference groups of pages with no other source (IPv6, admin user, packet dump, camera panel) */
    public static final String GET_IPV6 = PREF + "ipv6/get/0/";
    /**
     * IPv6 triple; the rest of this block covers the admin user, packet dump and five camera panel
     * groups.
     */
    public static final String SET_IPV6 = PREF + "ipv6/set/";
    public static final String RESET_IPV6 = PREF + "ipv6/reset/";
    /**
     * These are the same three URLs as GET_/SET_/RESET_ACCOUNT_INFO, so either set of names can be
     * used.
     */
    public static final String GET_ADMIN_USER = PREF + "adminuser/get/0/";
    public static final String SET_ADMIN_USER = PREF + "adminuser/set/";
    public static final String RESET_ADMIN_USER = PREF + "adminuser/reset/";
    public static final String GET_PACKET_DUMP = PREF + "packetdump/get/0/";
    public static final String SET_PACKET_DUMP = PREF + "packetdump/set/";
    public static final String RESET_PACKET_DUMP = PREF + "packetdump/reset/";
    /**
     * The camera panel groups share the camera/ prefix under preferences: white balance, image,
     * backlight, flicker and other, each a get/set/reset triple whose get ends in get/0.
     */
    public static final String GET_CAMERA_WHITE_BALANCE = PREF + "camera/whitebalance/get/0/";
    public static final String SET_CAMERA_WHITE_BALANCE = PREF + "camera/whitebalance/set/";
    public static final String RESET_CAMERA_WHITE_BALANCE = PREF + "camera/whitebalance/reset/";
    public static final String GET_CAMERA_IMAGE = PREF + "camera/image/get/0/";
    public static final String SET_CAMERA_IMAGE = PREF + "camera/image/set/";
    public static final String RESET_CAMERA_IMAGE = PREF + "camera/image/reset/";
    public static final String GET_CAMERA_BACKLIGHT = PREF + "camera/backlight/get/0/";
    public static final String SET_CAMERA_BACKLIGHT = PREF + "camera/backlight/set/";
    public static final String RESET_CAMERA_BACKLIGHT = PREF + "camera/backlight/reset/";
    public static final String GET_CAMERA_FLICKER = PREF + "camera/flicker/get/0/";
    public static final String SET_CAMERA_FLICKER = PREF + "camera/flicker/set/";
    public static final String RESET_CAMERA_FLICKER = PREF + "camera/flicker/reset/";
    public static final String GET_CAMERA_OTHER = PREF + "camera/other/get/0/";
    public static final String SET_CAMERA_OTHER = PREF + "camera/other/set/";
    public static final String RESET_CAMERA_OTHER = PREF + "camera/other/reset/";
}
