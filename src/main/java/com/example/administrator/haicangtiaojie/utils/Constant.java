/*
 * Central table of server addresses for the app. MQTT_HOST is a mutable static, so any code can
 * reassign it at runtime. Every address in URL is its own static final string built by appending a
 * path to IP. Some of these paths are API endpoints, and others are upload folders that callers
 * append file names to.
 */
package com.example.administrator.haicangtiaojie.utils;

public class Constant {

    /**
     * Not final, so a new value assigned anywhere is seen by every later reader in the process.
     */
    public static String MQTT_HOST = "203.0.113.10";

    public static final class URL{
         /**
          * Both sides of each concatenation below are constants, so every URL is a compile-time
          * constant that Java inlines into the classes using it. Changing IP means recompiling
          * those callers.
          */
         public static final String IP = "https://mediation-platform.example/";  //平台

        //基础路径
        public static final String CHAT = IP + "arbitrate/app/chat/apic.shtml";
        /**
         * Chat attachments are split into three folders by kind (file, image, voice); callers add
         * the stored file name to the matching one.
         */
        public static final String FileUrl = IP + "arbitrate/uploads/chat/file/";
        public static final String ImageUrl = IP + "arbitrate/uploads/chat/image/";
        public static final String VoiceUrl = IP + "arbitrate/uploads/chat/voice/";
        /**
         * Only the application root, with no uploads folder, so the path appended to it must
         * already include its own folders.
         */
        public static final String FileZipUrl = IP + "arbitrate/";
        /*
            legaldoc为经典案例的接口，
            client为当事人信息
            mediation为调解流程的接口
            news为新闻的接口
         */
        public static final String REGISTER_LOGIN = IP + "arbitrate/app/client/apic.shtml";
        /**
         * REGISTER_LOGIN, MEDIATION and NEWS all end in the same apic.shtml resource and differ
         * only by module folder.
         */
        public static final String MEDIATION = IP + "arbitrate/app/mediation/apic.shtml";
        /**
         * Resolves to exactly the same string as CLASSICURL below.
         */
        public static final String LEGALDOC = IP + "arbitrate/admin/mediation/legaldoc/legaldocformpage.shtml";
        public static final String NEWS = IP + "arbitrate/app/news/apic.shtml";
        /*
            调解相关上传文件的目录
         */
        public static final String MediationUrl = IP + "arbitrate/uploads/mediation/";
        /*
             经典案例的上传文件目录
         */
        public static final String LegalDoc = IP + "arbitrate/uploads/mediation/legaldoc/";
        /**
         * Same string as LegalDoc, so the two names can be used interchangeably.
         */
        public static final String LegalUrl = IP + "arbitrate/uploads/mediation/legaldoc/";
        /*
            客户头像的上传目录
         */
        public static final String ClientUrl = IP + "arbitrate/uploads/client/";
        /*
            新闻的上传文件目录
         */
        public static final String NewsUrl = IP + "arbitrate/uploads/news/";
        /*
            新闻详细页
         */
        public static final String NEWSDETAIL = IP + "arbitrate/admin/news/newsDetails/getNewsById.shtml";
      /*
            经典案例表单页
         */
      public static final String CLASSICURL =  IP + "arbitrate/admin/mediation/legaldoc/legaldocformpage.shtml";
      /*
            调解协议文件目录
         */
      public static final String ProtocolUrl= IP + "arbitrate/uploads/mediation/protocol/";

    }

}
