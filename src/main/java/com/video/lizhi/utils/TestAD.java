/*
 * Holds an ad configuration as one JSON text in a single static string. The document has on/off
 * objects keyed by show, a feedback array of six reason strings, and many placement records. The
 * placement records share one layout: adtype, index, isvideo, show_time, title, pic, link_url,
 * column_id, skip_time, panel_id, vest_id, an ad_substitute_all list of type codes, and an hd
 * block of ids. The banner and column keys hold arrays of these records rather than one object.
 * Some records also carry ad_substitute and a new_ad_substitute_all list, whose objects have type,
 * landscape_id, general_id and index.
 */
package com.video.lizhi.utils;

/**
 * Built-in ad configuration in the same JSON layout as the server-side ad config.
 */
public class TestAD {
    /**
     * Every piece is a string literal, so javac folds the whole concatenation into one string at
     * compile time. Each backslash-slash pair in the Java source becomes \/ in the text, which a
     * JSON parser reads back as a plain slash. Most values are quoted strings, but adtype in open
     * and player, every ad_substitute, and the show flags are bare numbers, so a reader must
     * accept both forms. The ids under ad_initialize_id_list also appear as general_id entries in
     * open, player and stimulate, and editing one copy leaves the other unchanged.
     */
    public static String TESTAD_INFO="{\n" +
            "    \"ad_mg\": {\n" +
            "        \"show\": 1\n" +
            "    },\n" +
            "    \"ad_jy\": {\n" +
            "        \"url\": \"https:\\/\\/portal.example\\/login.htm?app_key=YOUR_APP_KEY\",\n" +
            "        \"show\": 0,\n" +
            "        \"img\": \"http:\\/\\/images.example\\/upload\\/advcpa400.png\"\n" +
            "    },\n" +
            "    \"ad_jq\": {\n" +
            "        \"url\": \"http:\\/\\/promo.example\\/module\\/loan.html?operate_code=ord201015_1&position_code=ads201015_1\",\n" +
            "        \"show\": 0,\n" +
            "        \"title\": \"借钱中心\"\n" +
            "    },\n" +
            "   \"ad_lr\": {\n" +
            "        \"show\": 1\n" +
            "    },\n" +
            "    \"ad_vbb\": {\n" +
            "        \"show\": 0,\n" +
            "        \"url\": \"\",\n" +
            "        \"image\": \"\"\n" +
            "    },\n" +
            "    \"feedback\": [\n" +
            "        \"视频无法播放\",\n" +
            "        \"视频卡顿不流畅\",\n" +
            "        \"没有高清\",\n" +
            "        \"不能投屏\",\n" +
            "        \"播放控制不好用\",\n" +
            "        \"没有播放源\"\n" +
            "    ],\n" +
            "    \"hei5\": {\n" +
            "        \"show\": 0,\n" +
            "        \"commit\": 0,\n" +
            "        \"url\": \"\"\n" +
            "    },\n" +
            "    \"detailrecommend\": {\n" +
            "        \"adtype\": \"1\",\n" +
            "        \"index\": \"3\",\n" +
            "        \"isvideo\": \"0\",\n" +
            "        \"show_time\": \"0\",\n" +
            "        \"title\": \"\",\n" +
            "        \"pic\": \"\",\n" +
            "        \"link_url\": \"\",\n" +
            "        \"column_id\": \"0\",\n" +
            "        \"skip_time\": \"0\",\n" +
            "        \"panel_id\": \"50\",\n" +
            "        \"vest_id\": \"0\",\n" +
            "        \"ad_substitute_all\": [\n" +
            "            \"1\",\n" +
            "            \"2\"\n" +
            "        ],\n" +
            "        \"hd\": {\n" +
            "            \"c_videoid\": \"945110215\",\n" +
            "            \"c_imgid\": \"945109699\",\n" +
            "            \"g_videoid\": \"1051714300627511\",\n" +
            "            \"g_imgid\": \"4001707909589670\",\n" +
            "            \"k_imgid\": \"\",\n" +
            "            \"k_videoid\": \"\"\n" +
            "        }\n" +
            "    },\n" +
            "    \"letter\": {\n" +
            "        \"adtype\": \"2\",\n" +
            "        \"index\": \"0\",\n" +
            "        \"isvideo\": \"0\",\n" +
            "        \"show_time\": \"0\",\n" +
            "        \"title\": \"\",\n" +
            "        \"pic\": \"\",\n" +
            "        \"link_url\": \"\",\n" +
            "        \"column_id\": \"0\",\n" +
            "        \"skip_time\": \"0\",\n" +
            "        \"panel_id\": \"47\",\n" +
            "        \"vest_id\": \"0\",\n" +
            "        \"ad_substitute_all\": [\n" +
            "            \"2\",\n" +
            "            \"1\"\n" +
            "        ],\n" +
            "        \"hd\": {\n" +
            "            \"c_videoid\": \"\",\n" +
            "            \"c_imgid\": \"945978635\",\n" +
            "            \"g_videoid\": \"\",\n" +
            "            \"g_imgid\": \"\",\n" +
            "            \"k_imgid\": \"\",\n" +
            "            \"k_videoid\": \"\"\n" +
            "        }\n" +
            "    },\n" +
            "    \"download\": {\n" +
            "        \"adtype\": \"1\",\n" +
            "        \"index\": \"0\",\n" +
            "        \"isvideo\": \"0\",\n" +
            "        \"show_time\": \"0\",\n" +
            "        \"title\": \"\",\n" +
            "        \"pic\": \"\",\n" +
            "        \"link_url\": \"\",\n" +
            "        \"column_id\": \"0\",\n" +
            "        \"skip_time\": \"0\",\n" +
            "        \"panel_id\": \"48\",\n" +
            "        \"vest_id\": \"0\",\n" +
            "        \"ad_substitute_all\": [\n" +
            "            \"1\",\n" +
            "            \"2\"\n" +
            "        ],\n" +
            "        \"hd\": {\n" +
            "            \"c_videoid\": \"\",\n" +
            "            \"c_imgid\": \"945205615\",\n" +
            "            \"g_videoid\": \"\",\n" +
            "            \"g_imgid\": \"7071304888799976\",\n" +
            "            \"k_imgid\": \"\",\n" +
            "            \"k_videoid\": \"\"\n" +
            "        }\n" +
            "    },\n" +
            "    \"fullscreen\": {\n" +
            "        \"adtype\": \"2\",\n" +
            "        \"index\": \"0\",\n" +
            "        \"isvideo\": \"1\",\n" +
            "        \"show_time\": \"0\",\n" +
            "        \"title\": \"\",\n" +
            "        \"pic\": \"\",\n" +
            "        \"link_url\": \"\",\n" +
            "        \"column_id\": \"0\",\n" +
            "        \"skip_time\": \"0\",\n" +
            "        \"panel_id\": \"49\",\n" +
            "        \"vest_id\": \"0\",\n" +
            "        \"ad_substitute_all\": [\n" +
            "            \"2\",\n" +
            "            \"1\",\n" +
            "            \"15\"\n" +
            "        ],\n" +
            "        \"hd\": {\n" +
            "            \"c_videoid\": \"945173460\",\n" +
            "            \"c_imgid\": \"945173460\",\n" +
            "            \"g_videoid\": \"5031620359215690\",\n" +
            "            \"g_imgid\": \"7031018292797197\",\n" +
            "            \"k_imgid\": \"8038000004\",\n" +
            "            \"k_videoid\": \"8038000004\"\n" +
            "        },\n" +
            "        \"new_ad_substitute_all\": [\n" +
            "            {\n" +
            "                \"type\": \"2\",\n" +
            "                \"landscape_id\": \"945173460\",\n" +
            "                \"general_id\": \"945173460\",\n" +
            "                \"index\": \"\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"type\": \"1\",\n" +
            "                \"landscape_id\": \"7031018292797197\",\n" +
            "                \"general_id\": \"5031620359215690\",\n" +
            "                \"index\": \"\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"type\": \"15\",\n" +
            "                \"landscape_id\": \"8038000004\",\n" +
            "                \"general_id\": \"8038000004\",\n" +
            "                \"index\": \"\"\n" +
            "            }\n" +
            "        ]\n" +
            "    },\n" +
            "    \"table_plaque\": {\n" +
            "        \"adtype\": \"2\",\n" +
            "        \"index\": \"0\",\n" +
            "        \"isvideo\": \"0\",\n" +
            "        \"show_time\": \"0\",\n" +
            "        \"title\": \"\",\n" +
            "        \"pic\": \"\",\n" +
            "        \"link_url\": \"\",\n" +
            "        \"column_id\": \"0\",\n" +
            "        \"skip_time\": \"0\",\n" +
            "        \"panel_id\": \"93\",\n" +
            "        \"vest_id\": \"0\",\n" +
            "        \"ad_substitute_all\": [\n" +
            "            \"15\",\n" +
            "            \"2\",\n" +
            "            \"1\"\n" +
            "        ],\n" +
            "        \"hd\": {\n" +
            "            \"c_videoid\": \"945603944\",\n" +
            "            \"c_imgid\": \"945603944\",\n" +
            "            \"g_videoid\": \"2091440161030748\",\n" +
            "            \"g_imgid\": \"2091440161030748\",\n" +
            "            \"k_imgid\": \"8038000005\",\n" +
            "            \"k_videoid\": \"8038000005\"\n" +
            "        },\n" +
            "        \"new_ad_substitute_all\": [\n" +
            "            {\n" +
            "                \"type\": \"15\",\n" +
            "                \"landscape_id\": \"8038000005\",\n" +
            "                \"general_id\": \"8038000005\",\n" +
            "                \"index\": \"\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"type\": \"2\",\n" +
            "                \"landscape_id\": \"945603944\",\n" +
            "                \"general_id\": \"945603944\",\n" +
            "                \"index\": \"\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"type\": \"1\",\n" +
            "                \"landscape_id\": \"2091440161030748\",\n" +
            "                \"general_id\": \"2091440161030748\",\n" +
            "                \"index\": \"\"\n" +
            "            }\n" +
            "        ]\n" +
            "    },\n" +
            "    \"table_plaque_detail_timing\": {\n" +
            "        \"adtype\": \"2\",\n" +
            "        \"index\": \"0\",\n" +
            "        \"isvideo\": \"1\",\n" +
            "        \"show_time\": \"0\",\n" +
            "        \"title\": \"\",\n" +
            "        \"pic\": \"\",\n" +
            "        \"link_url\": \"\",\n" +
            "        \"column_id\": \"0\",\n" +
            "        \"skip_time\": \"0\",\n" +
            "        \"panel_id\": \"229\",\n" +
            "        \"vest_id\": \"0\",\n" +
            "        \"ad_substitute_all\": [\n" +
            "            \"15\",\n" +
            "            \"2\",\n" +
            "            \"1\"\n" +
            "        ],\n" +
            "        \"hd\": {\n" +
            "            \"c_videoid\": \"945603944\",\n" +
            "            \"c_imgid\": \"945603944\",\n" +
            "            \"g_videoid\": \"2091440161030748\",\n" +
            "            \"g_imgid\": \"2091440161030748\",\n" +
            "            \"k_imgid\": \"8038000005\",\n" +
            "            \"k_videoid\": \"8038000005\"\n" +
            "        },\n" +
            "        \"new_ad_substitute_all\": [\n" +
            "            {\n" +
            "                \"type\": \"15\",\n" +
            "                \"landscape_id\": \"8038000005\",\n" +
            "                \"general_id\": \"8038000005\",\n" +
            "                \"index\": \"\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"type\": \"2\",\n" +
            "                \"landscape_id\": \"945603944\",\n" +
            "                \"general_id\": \"945603944\",\n" +
            "                \"index\": \"\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"type\": \"1\",\n" +
            "                \"landscape_id\": \"2091440161030748\",\n" +
            "                \"general_id\": \"2091440161030748\",\n" +
            "                \"index\": \"\"\n" +
            "            }\n" +
            "        ]\n" +
            "    },\n" +
            "    \"table_plaque_detail_pause\": {\n" +
            "        \"adtype\": \"2\",\n" +
            "        \"index\": \"0\",\n" +
            "        \"isvideo\": \"1\",\n" +
            "        \"show_time\": \"0\",\n" +
            "        \"title\": \"\",\n" +
            "        \"pic\": \"\",\n" +
            "        \"link_url\": \"\",\n" +
            "        \"column_id\": \"0\",\n" +
            "        \"skip_time\": \"0\",\n" +
            "        \"panel_id\": \"228\",\n" +
            "        \"vest_id\": \"0\",\n" +
            "        \"ad_substitute_all\": [\n" +
            "            \"15\",\n" +
            "            \"2\",\n" +
            "            \"1\"\n" +
            "        ],\n" +
            "        \"hd\": {\n" +
            "            \"c_videoid\": \"945603944\",\n" +
            "            \"c_imgid\": \"945603944\",\n" +
            "            \"g_videoid\": \"2091440161030748\",\n" +
            "            \"g_imgid\": \"2091440161030748\",\n" +
            "            \"k_imgid\": \"8038000005\",\n" +
            "            \"k_videoid\": \"8038000005\"\n" +
            "        },\n" +
            "        \"new_ad_substitute_all\": [\n" +
            "            {\n" +
            "                \"type\": \"15\",\n" +
            "                \"landscape_id\": \"8038000005\",\n" +
            "                \"general_id\": \"8038000005\",\n" +
            "                \"index\": \"\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"type\": \"2\",\n" +
            "                \"landscape_id\": \"945603944\",\n" +
            "                \"general_id\": \"945603944\",\n" +
            "                \"index\": \"\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"type\": \"1\",\n" +
            "                \"landscape_id\": \"2091440161030748\",\n" +
            "                \"general_id\": \"2091440161030748\",\n" +
            "                \"index\": \"\"\n" +
            "            }\n" +
            "        ]\n" +
            "    },\n" +
            "    \"open\": {\n" +
            "        \"adtype\": 4, \n" +
            "        \"index\": \"1\",\n" +
            "        \"isvideo\": \"0\",\n" +
            "        \"show_time\": \"5\",\n" +
            "        \"title\": \"\",\n" +
            "        \"pic\": \"\",\n" +
            "        \"link_url\": \"\",\n" +
            "        \"column_id\": \"0\",\n" +
            "        \"skip_time\": \"0\",\n" +
            "        \"panel_id\": \"41\",\n" +
            "        \"vest_id\": \"0\",\n" +
            "        \"ad_substitute_all\": [\n" +
            "            \"16\",\n" +
            "            \"4\",\n" +
            "            \"18\",\n" +
            "            \"15\",\n" +
            "            \"2\",\n" +
            "            \"1\"\n" +
            "        ],\n" +
            "        \"hd\": {\n" +
            "            \"c_videoid\": \"887693194\",\n" +
            "            \"c_imgid\": \"887693194\",\n" +
            "            \"g_videoid\": \"4001794599283101\",\n" +
            "            \"g_imgid\": \"4001794599283101\",\n" +
            "            \"k_imgid\": \"8038000001\",\n" +
            "            \"k_videoid\": \"8038000001\",\n" +
            "            \"k_high_price\": \"887627258\"\n" +
            "        },\n" +
            "        \"ad_substitute\": 4,\n" +
            "        \"new_ad_substitute_all\": [\n" +
            "            {\n" +
            "                \"type\": \"4\",\n" +
            "                \"landscape_id\": \"\",\n" +
            "                \"general_id\": \"ab9ecb51cbb0d6cdb20d1f3d0c01e282\",\n" +
            "                \"index\": \"1618972523379215\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"type\": \"18\",\n" +
            "                \"landscape_id\": \"\",\n" +
            "                \"general_id\": \"2138003\",\n" +
            "                \"index\": \"1642070103349937\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"type\": \"15\",\n" +
            "                \"landscape_id\": \"8038000001\",\n" +
            "                \"general_id\": \"8038000001\",\n" +
            "                \"index\": \"\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"type\": \"2\",\n" +
            "                \"landscape_id\": \"887693194\",\n" +
            "                \"general_id\": \"887693194\",\n" +
            "                \"index\": \"\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"type\": \"1\",\n" +
            "                \"landscape_id\": \"4001794599283101\",\n" +
            "                \"general_id\": \"4001794599283101\",\n" +
            "                \"index\": \"\"\n" +
            "            }\n" +
            "        ]\n" +
            "    },\n" +
            "    \"banner\": [\n" +
            "        {\n" +
            "            \"adtype\": \"1\",\n" +
            "            \"index\": \"1\",\n" +
            "            \"isvideo\": \"0\",\n" +
            "            \"show_time\": \"0\",\n" +
            "            \"title\": \"\",\n" +
            "            \"pic\": \"\",\n" +
            "            \"link_url\": \"\",\n" +
            "            \"column_id\": \"12\",\n" +
            "            \"skip_time\": \"0\",\n" +
            "            \"panel_id\": \"33\",\n" +
            "            \"vest_id\": \"0\",\n" +
            "            \"ad_substitute_all\": [\n" +
            "                \"1\"\n" +
            "            ],\n" +
            "            \"hd\": {\n" +
            "                \"c_videoid\": \"945110251\",\n" +
            "                \"c_imgid\": \"945110251\",\n" +
            "                \"g_videoid\": \"9041008902001369\",\n" +
            "                \"g_imgid\": \"9041008902001369\",\n" +
            "                \"k_imgid\": \"\",\n" +
            "                \"k_videoid\": \"\"\n" +
            "            }\n" +
            "        },\n" +
            "        {\n" +
            "            \"adtype\": \"1\",\n" +
            "            \"index\": \"1\",\n" +
            "            \"isvideo\": \"0\",\n" +
            "            \"show_time\": \"0\",\n" +
            "            \"title\": \"\",\n" +
            "            \"pic\": \"\",\n" +
            "            \"link_url\": \"\",\n" +
            "            \"column_id\": \"13\",\n" +
            "            \"skip_time\": \"0\",\n" +
            "            \"panel_id\": \"33\",\n" +
            "            \"vest_id\": \"0\",\n" +
            "            \"ad_substitute_all\": [\n" +
            "                \"1\"\n" +
            "            ],\n" +
            "            \"hd\": {\n" +
            "                \"c_videoid\": \"945110251\",\n" +
            "                \"c_imgid\": \"945110251\",\n" +
            "                \"g_videoid\": \"9041008902001369\",\n" +
            "                \"g_imgid\": \"9041008902001369\",\n" +
            "                \"k_imgid\": \"\",\n" +
            "                \"k_videoid\": \"\"\n" +
            "            }\n" +
            "        },\n" +
            "        {\n" +
            "            \"adtype\": \"1\",\n" +
            "            \"index\": \"7\",\n" +
            "            \"isvideo\": \"0\",\n" +
            "            \"show_time\": \"0\",\n" +
            "            \"title\": \"\",\n" +
            "            \"pic\": \"\",\n" +
            "            \"link_url\": \"\",\n" +
            "            \"column_id\": \"13\",\n" +
            "            \"skip_time\": \"0\",\n" +
            "            \"panel_id\": \"33\",\n" +
            "            \"vest_id\": \"0\",\n" +
            "            \"ad_substitute_all\": [\n" +
            "                \"1\"\n" +
            "            ],\n" +
            "            \"hd\": {\n" +
            "                \"c_videoid\": \"945110251\",\n" +
            "                \"c_imgid\": \"945110251\",\n" +
            "                \"g_videoid\": \"9041008902001369\",\n" +
            "                \"g_imgid\": \"9041008902001369\",\n" +
            "                \"k_imgid\": \"\",\n" +
            "                \"k_videoid\": \"\"\n" +
            "            }\n" +
            "        },\n" +
            "        {\n" +
            "            \"adtype\": \"1\",\n" +
            "            \"index\": \"1\",\n" +
            "            \"isvideo\": \"0\",\n" +
            "            \"show_time\": \"0\",\n" +
            "            \"title\": \"\",\n" +
            "            \"pic\": \"\",\n" +
            "            \"link_url\": \"\",\n" +
            "            \"column_id\": \"10\",\n" +
            "            \"skip_time\": \"0\",\n" +
            "            \"panel_id\": \"33\",\n" +
            "            \"vest_id\": \"0\",\n" +
            "            \"ad_substitute_all\": [\n" +
            "                \"1\"\n" +
            "            ],\n" +
            "            \"hd\": {\n" +
            "                \"c_videoid\": \"945110251\",\n" +
            "                \"c_imgid\": \"945110251\",\n" +
            "                \"g_videoid\": \"9041008902001369\",\n" +
            "                \"g_imgid\": \"9041008902001369\",\n" +
            "                \"k_imgid\": \"\",\n" +
            "                \"k_videoid\": \"\"\n" +
            "            }\n" +
            "        },\n" +
            "        {\n" +
            "            \"adtype\": \"1\",\n" +
            "            \"index\": \"2\",\n" +
            "            \"isvideo\": \"0\",\n" +
            "            \"show_time\": \"0\",\n" +
            "            \"title\": \"\",\n" +
            "            \"pic\": \"\",\n" +
            "            \"link_url\": \"\",\n" +
            "            \"column_id\": \"10\",\n" +
            "            \"skip_time\": \"0\",\n" +
            "            \"panel_id\": \"33\",\n" +
            "            \"vest_id\": \"0\",\n" +
            "            \"ad_substitute_all\": [\n" +
            "                \"1\"\n" +
            "            ],\n" +
            "            \"hd\": {\n" +
            "                \"c_videoid\": \"945110251\",\n" +
            "                \"c_imgid\": \"945110251\",\n" +
            "                \"g_videoid\": \"9041008902001369\",\n" +
            "                \"g_imgid\": \"9041008902001369\",\n" +
            "                \"k_imgid\": \"\",\n" +
            "                \"k_videoid\": \"\"\n" +
            "            }\n" +
            "        },\n" +
            "        {\n" +
            "            \"adtype\": \"1\",\n" +
            "            \"index\": \"3\",\n" +
            "            \"isvideo\": \"0\",\n" +
            "            \"show_time\": \"0\",\n" +
            "            \"title\": \"\",\n" +
            "            \"pic\": \"\",\n" +
            "            \"link_url\": \"\",\n" +
            "            \"column_id\": \"14\",\n" +
            "            \"skip_time\": \"0\",\n" +
            "            \"panel_id\": \"33\",\n" +
            "            \"vest_id\": \"0\",\n" +
            "            \"ad_substitute_all\": [\n" +
            "                \"1\"\n" +
            "            ],\n" +
            "            \"hd\": {\n" +
            "                \"c_videoid\": \"945110251\",\n" +
            "                \"c_imgid\": \"945110251\",\n" +
            "                \"g_videoid\": \"9041008902001369\",\n" +
            "                \"g_imgid\": \"9041008902001369\",\n" +
            "                \"k_imgid\": \"\",\n" +
            "                \"k_videoid\": \"\"\n" +
            "            }\n" +
            "        },\n" +
            "        {\n" +
            "            \"adtype\": \"1\",\n" +
            "            \"index\": \"7\",\n" +
            "            \"isvideo\": \"0\",\n" +
            "            \"show_time\": \"0\",\n" +
            "            \"title\": \"\",\n" +
            "            \"pic\": \"\",\n" +
            "            \"link_url\": \"\",\n" +
            "            \"column_id\": \"14\",\n" +
            "            \"skip_time\": \"0\",\n" +
            "            \"panel_id\": \"33\",\n" +
            "            \"vest_id\": \"0\",\n" +
            "            \"ad_substitute_all\": [\n" +
            "                \"1\"\n" +
            "            ],\n" +
            "            \"hd\": {\n" +
            "                \"c_videoid\": \"945110251\",\n" +
            "                \"c_imgid\": \"945110251\",\n" +
            "                \"g_videoid\": \"9041008902001369\",\n" +
            "                \"g_imgid\": \"9041008902001369\",\n" +
            "                \"k_imgid\": \"\",\n" +
            "                \"k_videoid\": \"\"\n" +
            "            }\n" +
            "        },\n" +
            "        {\n" +
            "            \"adtype\": \"1\",\n" +
            "            \"index\": \"1\",\n" +
            "            \"isvideo\": \"0\",\n" +
            "            \"show_time\": \"0\",\n" +
            "            \"title\": \"\",\n" +
            "            \"pic\": \"\",\n" +
            "            \"link_url\": \"\",\n" +
            "            \"column_id\": \"11\",\n" +
            "            \"skip_time\": \"0\",\n" +
            "            \"panel_id\": \"33\",\n" +
            "            \"vest_id\": \"0\",\n" +
            "            \"ad_substitute_all\": [\n" +
            "                \"1\"\n" +
            "            ],\n" +
            "            \"hd\": {\n" +
            "                \"c_videoid\": \"945110251\",\n" +
            "                \"c_imgid\": \"945110251\",\n" +
            "                \"g_videoid\": \"9041008902001369\",\n" +
            "                \"g_imgid\": \"9041008902001369\",\n" +
            "                \"k_imgid\": \"\",\n" +
            "                \"k_videoid\": \"\"\n" +
            "            }\n" +
            "        },\n" +
            "        {\n" +
            "            \"adtype\": \"1\",\n" +
            "            \"index\": \"2\",\n" +
            "            \"isvideo\": \"0\",\n" +
            "            \"show_time\": \"0\",\n" +
            "            \"title\": \"\",\n" +
            "            \"pic\": \"\",\n" +
            "            \"link_url\": \"\",\n" +
            "            \"column_id\": \"11\",\n" +
            "            \"skip_time\": \"0\",\n" +
            "            \"panel_id\": \"33\",\n" +
            "            \"vest_id\": \"0\",\n" +
            "            \"ad_substitute_all\": [\n" +
            "                \"1\"\n" +
            "            ],\n" +
            "            \"hd\": {\n" +
            "                \"c_videoid\": \"945110251\",\n" +
            "                \"c_imgid\": \"945110251\",\n" +
            "                \"g_videoid\": \"9041008902001369\",\n" +
            "                \"g_imgid\": \"9041008902001369\",\n" +
            "                \"k_imgid\": \"\",\n" +
            "                \"k_videoid\": \"\"\n" +
            "            }\n" +
            "        },\n" +
            "        {\n" +
            "            \"adtype\": \"1\",\n" +
            "            \"index\": \"1\",\n" +
            "            \"isvideo\": \"0\",\n" +
            "            \"show_time\": \"0\",\n" +
            "            \"title\": \"\",\n" +
            "            \"pic\": \"\",\n" +
            "            \"link_url\": \"\",\n" +
            "            \"column_id\": \"5\",\n" +
            "            \"skip_time\": \"0\",\n" +
            "            \"panel_id\": \"33\",\n" +
            "            \"vest_id\": \"0\",\n" +
            "            \"ad_substitute_all\": [\n" +
            "                \"1\"\n" +
            "            ],\n" +
            "            \"hd\": {\n" +
            "                \"c_videoid\": \"945110251\",\n" +
            "                \"c_imgid\": \"945110251\",\n" +
            "                \"g_videoid\": \"9041008902001369\",\n" +
            "                \"g_imgid\": \"9041008902001369\",\n" +
            "                \"k_imgid\": \"\",\n" +
            "                \"k_videoid\": \"\"\n" +
            "            }\n" +
            "        },\n" +
            "        {\n" +
            "            \"adtype\": \"1\",\n" +
            "            \"index\": \"3\",\n" +
            "            \"isvideo\": \"0\",\n" +
            "            \"show_time\": \"0\",\n" +
            "            \"title\": \"\",\n" +
            "            \"pic\": \"\",\n" +
            "            \"link_url\": \"\",\n" +
            "            \"column_id\": \"5\",\n" +
            "            \"skip_time\": \"0\",\n" +
            "            \"panel_id\": \"33\",\n" +
            "            \"vest_id\": \"0\",\n" +
            "            \"ad_substitute_all\": [\n" +
            "                \"1\"\n" +
            "            ],\n" +
            "            \"hd\": {\n" +
            "                \"c_videoid\": \"945110251\",\n" +
            "                \"c_imgid\": \"945110251\",\n" +
            "                \"g_videoid\": \"9041008902001369\",\n" +
            "                \"g_imgid\": \"9041008902001369\",\n" +
            "                \"k_imgid\": \"\",\n" +
            "                \"k_videoid\": \"\"\n" +
            "            }\n" +
            "        },\n" +
            "        {\n" +
            "            \"adtype\": \"1\",\n" +
            "            \"index\": \"1\",\n" +
            "            \"isvideo\": \"0\",\n" +
            "            \"show_time\": \"0\",\n" +
            "            \"title\": \"\",\n" +
            "            \"pic\": \"\",\n" +
            "            \"link_url\": \"\",\n" +
            "            \"column_id\": \"6\",\n" +
            "            \"skip_time\": \"0\",\n" +
            "            \"panel_id\": \"33\",\n" +
            "            \"vest_id\": \"0\",\n" +
            "            \"ad_substitute_all\": [\n" +
            "                \"1\"\n" +
            "            ],\n" +
            "            \"hd\": {\n" +
            "                \"c_videoid\": \"945110251\",\n" +
            "                \"c_imgid\": \"945110251\",\n" +
            "                \"g_videoid\": \"9041008902001369\",\n" +
            "                \"g_imgid\": \"9041008902001369\",\n" +
            "                \"k_imgid\": \"\",\n" +
            "                \"k_videoid\": \"\"\n" +
            "            }\n" +
            "        },\n" +
            "        {\n" +
            "            \"adtype\": \"1\",\n" +
            "            \"index\": \"3\",\n" +
            "            \"isvideo\": \"0\",\n" +
            "            \"show_time\": \"0\",\n" +
            "            \"title\": \"\",\n" +
            "            \"pic\": \"\",\n" +
            "            \"link_url\": \"\",\n" +
            "            \"column_id\": \"6\",\n" +
            "            \"skip_time\": \"0\",\n" +
            "            \"panel_id\": \"33\",\n" +
            "            \"vest_id\": \"0\",\n" +
            "            \"ad_substitute_all\": [\n" +
            "                \"1\"\n" +
            "            ],\n" +
            "            \"hd\": {\n" +
            "                \"c_videoid\": \"945110251\",\n" +
            "                \"c_imgid\": \"945110251\",\n" +
            "                \"g_videoid\": \"9041008902001369\",\n" +
            "                \"g_imgid\": \"9041008902001369\",\n" +
            "                \"k_imgid\": \"\",\n" +
            "                \"k_videoid\": \"\"\n" +
            "            }\n" +
            "        },\n" +
            "        {\n" +
            "            \"adtype\": \"1\",\n" +
            "            \"index\": \"4\",\n" +
            "            \"isvideo\": \"0\",\n" +
            "            \"show_time\": \"0\",\n" +
            "            \"title\": \"《中华魂》——祖国七十一周年华诞献礼\",\n" +
            "            \"pic\": \"http:\\/\\/images.example\\/upload\\/adv\\/pic\\/20200929\\/20200929161735_514.png\",\n" +
            "            \"link_url\": \"http:\\/\\/mobile.example\\/activity101\\/index.html\",\n" +
            "            \"column_id\": \"12\",\n" +
            "            \"skip_time\": \"0\",\n" +
            "            \"panel_id\": \"33\",\n" +
            "            \"vest_id\": \"0\",\n" +
            "            \"ad_substitute_all\": [\n" +
            "                \"1\"\n" +
            "            ],\n" +
            "            \"hd\": {\n" +
            "                \"c_videoid\": \"945110251\",\n" +
            "                \"c_imgid\": \"945110251\",\n" +
            "                \"g_videoid\": \"9041008902001369\",\n" +
            "                \"g_imgid\": \"9041008902001369\",\n" +
            "                \"k_imgid\": \"\",\n" +
            "                \"k_videoid\": \"\"\n" +
            "            }\n" +
            "        },\n" +
            "        {\n" +
            "            \"adtype\": \"3\",\n" +
            "            \"index\": \"2\",\n" +
            "            \"isvideo\": \"0\",\n" +
            "            \"show_time\": \"0\",\n" +
            "            \"title\": \"\",\n" +
            "            \"pic\": \"http:\\/\\/images.example\\/upload\\/adv\\/pic\\/20210309\\/20210309162342_156.jpg\",\n" +
            "            \"link_url\": \"http:\\/\\/landing.example\\/activity\\/downLoad\\/down7\",\n" +
            "            \"column_id\": \"13\",\n" +
            "            \"skip_time\": \"0\",\n" +
            "            \"panel_id\": \"33\",\n" +
            "            \"vest_id\": \"0\",\n" +
            "            \"ad_substitute_all\": [\n" +
            "                \"3\"\n" +
            "            ],\n" +
            "            \"hd\": {\n" +
            "                \"c_videoid\": \"945110251\",\n" +
            "                \"c_imgid\": \"945110251\",\n" +
            "                \"g_videoid\": \"9041008902001369\",\n" +
            "                \"g_imgid\": \"9041008902001369\",\n" +
            "                \"k_imgid\": \"\",\n" +
            "                \"k_videoid\": \"\"\n" +
            "            }\n" +
            "        },\n" +
            "        {\n" +
            "            \"adtype\": \"3\",\n" +
            "            \"index\": \"6\",\n" +
            "            \"isvideo\": \"0\",\n" +
            "            \"show_time\": \"0\",\n" +
            "            \"title\": \"全网影视 免会员 永久免费观看\",\n" +
            "            \"pic\": \"http:\\/\\/images.example\\/upload\\/adv\\/pic\\/20210908\\/20210908185030_700.jpg\",\n" +
            "            \"link_url\": \"http:\\/\\/mobile.example:8092\\/download\\/index.html?c1=31&c2=233\",\n" +
            "            \"column_id\": \"13\",\n" +
            "            \"skip_time\": \"0\",\n" +
            "            \"panel_id\": \"33\",\n" +
            "            \"vest_id\": \"0\",\n" +
            "            \"ad_substitute_all\": [\n" +
            "                \"3\"\n" +
            "            ],\n" +
            "            \"hd\": {\n" +
            "                \"c_videoid\": \"945110251\",\n" +
            "                \"c_imgid\": \"945110251\",\n" +
            "                \"g_videoid\": \"9041008902001369\",\n" +
            "                \"g_imgid\": \"9041008902001369\",\n" +
            "                \"k_imgid\": \"\",\n" +
            "                \"k_videoid\": \"\"\n" +
            "            }\n" +
            "        },\n" +
            "        {\n" +
            "            \"adtype\": \"3\",\n" +
            "            \"index\": \"3\",\n" +
            "            \"isvideo\": \"0\",\n" +
            "            \"show_time\": \"0\",\n" +
            "            \"title\": \"畅爽加速 激斗峡谷\",\n" +
            "            \"pic\": \"http:\\/\\/images.example\\/upload\\/adv\\/pic\\/20210408\\/20210408163211_292.png\",\n" +
            "            \"link_url\": \"https:\\/\\/games.example\\/download.html?channel=000001&position=3\",\n" +
            "            \"column_id\": \"11\",\n" +
            "            \"skip_time\": \"0\",\n" +
            "            \"panel_id\": \"33\",\n" +
            "            \"vest_id\": \"0\",\n" +
            "            \"ad_substitute_all\": [\n" +
            "                \"3\"\n" +
            "            ],\n" +
            "            \"hd\": {\n" +
            "                \"c_videoid\": \"945110251\",\n" +
            "                \"c_imgid\": \"945110251\",\n" +
            "                \"g_videoid\": \"9041008902001369\",\n" +
            "                \"g_imgid\": \"9041008902001369\",\n" +
            "                \"k_imgid\": \"\",\n" +
            "                \"k_videoid\": \"\"\n" +
            "            }\n" +
            "        },\n" +
            "        {\n" +
            "            \"adtype\": \"3\",\n" +
            "            \"index\": \"1\",\n" +
            "            \"isvideo\": \"0\",\n" +
            "            \"show_time\": \"0\",\n" +
            "            \"title\": \"无广告！免会员！超爽动漫免费看！\",\n" +
            "            \"pic\": \"http:\\/\\/images.example\\/upload\\/adv\\/pic\\/20210914\\/20210914165620_645.gif\",\n" +
            "            \"link_url\": \"http:\\/\\/anime.example\\/download\\/index.html\",\n" +
            "            \"column_id\": \"14\",\n" +
            "            \"skip_time\": \"0\",\n" +
            "            \"panel_id\": \"33\",\n" +
            "            \"vest_id\": \"0\",\n" +
            "            \"ad_substitute_all\": [\n" +
            "                \"3\"\n" +
            "            ],\n" +
            "            \"hd\": {\n" +
            "                \"c_videoid\": \"945110251\",\n" +
            "                \"c_imgid\": \"945110251\",\n" +
            "                \"g_videoid\": \"9041008902001369\",\n" +
            "                \"g_imgid\": \"9041008902001369\",\n" +
            "                \"k_imgid\": \"\",\n" +
            "                \"k_videoid\": \"\"\n" +
            "            }\n" +
            "        },\n" +
            "        {\n" +
            "            \"adtype\": \"3\",\n" +
            "            \"index\": \"3\",\n" +
            "            \"isvideo\": \"0\",\n" +
            "            \"show_time\": \"0\",\n" +
            "            \"title\": \"爆火动漫,无需会员,第一时间免费看！\",\n" +
            "            \"pic\": \"http:\\/\\/images.example\\/upload\\/adv\\/pic\\/20211029\\/20211029180046_720.jpg\",\n" +
            "            \"link_url\": \"http:\\/\\/anime.example\\/download\\/index.html\",\n" +
            "            \"column_id\": \"12\",\n" +
            "            \"skip_time\": \"0\",\n" +
            "            \"panel_id\": \"33\",\n" +
            "            \"vest_id\": \"0\",\n" +
            "            \"ad_substitute_all\": [\n" +
            "                \"3\"\n" +
            "            ],\n" +
            "            \"hd\": {\n" +
            "                \"c_videoid\": \"945110251\",\n" +
            "                \"c_imgid\": \"945110251\",\n" +
            "                \"g_videoid\": \"9041008902001369\",\n" +
            "                \"g_imgid\": \"9041008902001369\",\n" +
            "                \"k_imgid\": \"\",\n" +
            "                \"k_videoid\": \"\"\n" +
            "            }\n" +
            "        },\n" +
            "        {\n" +
            "            \"adtype\": \"3\",\n" +
            "            \"index\": \"1\",\n" +
            "            \"isvideo\": \"0\",\n" +
            "            \"show_time\": \"0\",\n" +
            "            \"title\": \"小朋友们都爱的动画片，免费看！\",\n" +
            "            \"pic\": \"http:\\/\\/images.example\\/upload\\/adv\\/pic\\/20210713\\/20210713141237_178.jpg\",\n" +
            "            \"link_url\": \"http:\\/\\/anime.example\\/download\\/index.html\",\n" +
            "            \"column_id\": \"15\",\n" +
            "            \"skip_time\": \"0\",\n" +
            "            \"panel_id\": \"33\",\n" +
            "            \"vest_id\": \"0\",\n" +
            "            \"ad_substitute_all\": [\n" +
            "                \"3\"\n" +
            "            ],\n" +
            "            \"hd\": {\n" +
            "                \"c_videoid\": \"945110251\",\n" +
            "                \"c_imgid\": \"945110251\",\n" +
            "                \"g_videoid\": \"9041008902001369\",\n" +
            "                \"g_imgid\": \"9041008902001369\",\n" +
            "                \"k_imgid\": \"\",\n" +
            "                \"k_videoid\": \"\"\n" +
            "            }\n" +
            "        },\n" +
            "        {\n" +
            "            \"adtype\": \"3\",\n" +
            "            \"index\": \"3\",\n" +
            "            \"isvideo\": \"0\",\n" +
            "            \"show_time\": \"0\",\n" +
            "            \"title\": \"宅男必备 无广告追番神器！\",\n" +
            "            \"pic\": \"http:\\/\\/images.example\\/upload\\/adv\\/pic\\/20210603\\/20210603113008_537.jpg\",\n" +
            "            \"link_url\": \"http:\\/\\/anime.example\\/download\\/index.html\",\n" +
            "            \"column_id\": \"10\",\n" +
            "            \"skip_time\": \"0\",\n" +
            "            \"panel_id\": \"33\",\n" +
            "            \"vest_id\": \"0\",\n" +
            "            \"ad_substitute_all\": [\n" +
            "                \"3\"\n" +
            "            ],\n" +
            "            \"hd\": {\n" +
            "                \"c_videoid\": \"945110251\",\n" +
            "                \"c_imgid\": \"945110251\",\n" +
            "                \"g_videoid\": \"9041008902001369\",\n" +
            "                \"g_imgid\": \"9041008902001369\",\n" +
            "                \"k_imgid\": \"\",\n" +
            "                \"k_videoid\": \"\"\n" +
            "            }\n" +
            "        }\n" +
            "    ],\n" +
            "    \"column\": [\n" +
            "        {\n" +
            "            \"adtype\": \"2\",\n" +
            "            \"index\": \"3\",\n" +
            "            \"isvideo\": \"0\",\n" +
            "            \"show_time\": \"0\",\n" +
            "            \"title\": \"\",\n" +
            "            \"pic\": \"\",\n" +
            "            \"link_url\": \"\",\n" +
            "            \"column_id\": \"0\",\n" +
            "            \"skip_time\": \"0\",\n" +
            "            \"panel_id\": \"34\",\n" +
            "            \"vest_id\": \"0\",\n" +
            "            \"ad_substitute_all\": [\n" +
            "                \"2\",\n" +
            "                \"1\"\n" +
            "            ],\n" +
            "            \"hd\": {\n" +
            "                \"c_videoid\": \"945109697\",\n" +
            "                \"c_imgid\": \"946892173\",\n" +
            "                \"g_videoid\": \"5051011241772773\",\n" +
            "                \"g_imgid\": \"2021907808394500\",\n" +
            "                \"k_imgid\": \"\",\n" +
            "                \"k_videoid\": \"\"\n" +
            "            }\n" +
            "        },\n" +
            "        {\n" +
            "            \"adtype\": \"2\",\n" +
            "            \"index\": \"5\",\n" +
            "            \"isvideo\": \"0\",\n" +
            "            \"show_time\": \"0\",\n" +
            "            \"title\": \"\",\n" +
            "            \"pic\": \"\",\n" +
            "            \"link_url\": \"\",\n" +
            "            \"column_id\": \"0\",\n" +
            "            \"skip_time\": \"0\",\n" +
            "            \"panel_id\": \"34\",\n" +
            "            \"vest_id\": \"0\",\n" +
            "            \"ad_substitute_all\": [\n" +
            "                \"2\",\n" +
            "                \"1\"\n" +
            "            ],\n" +
            "            \"hd\": {\n" +
            "                \"c_videoid\": \"945109697\",\n" +
            "                \"c_imgid\": \"946892173\",\n" +
            "                \"g_videoid\": \"5051011241772773\",\n" +
            "                \"g_imgid\": \"2021907808394500\",\n" +
            "                \"k_imgid\": \"\",\n" +
            "                \"k_videoid\": \"\"\n" +
            "            }\n" +
            "        }\n" +
            "    ],\n" +
            "    \"player\": {\n" +
            "        \"adtype\": 4, \n" +
            "        \"index\": \"1\",\n" +
            "        \"isvideo\": \"1\",\n" +
            "        \"show_time\": \"5\",\n" +
            "        \"title\": \"\",\n" +
            "        \"pic\": \"\",\n" +
            "        \"link_url\": \"\",\n" +
            "        \"column_id\": \"0\",\n" +
            "        \"skip_time\": \"0\",\n" +
            "        \"panel_id\": \"35\",\n" +
            "        \"vest_id\": \"0\",\n" +
            "        \"ad_substitute_all\": [\n" +
            "            \"16\",\n" +
            "            \"4\",\n" +
            "            \"18\",\n" +
            "            \"1\",\n" +
            "            \"2\",\n" +
            "            \"15\"\n" +
            "        ],\n" +

            "        \"hd\": {\n" +

            "            \"c_videoid\": \"945174332\",\n" +
            "            \"c_imgid\": \"945174332\",\n" +
            "            \"g_videoid\": \"4071047140795685\",\n" +
            "            \"g_imgid\": \"4091303932061381\",\n" +
            "            \"k_imgid\": \"8038000002\",\n" +
            "            \"k_videoid\": \"8038000002\",\n" +
            "            \"k_high_price\": \"947187880\"" +
            "        },\n" +
            "        \"ad_substitute\": 4,\n" +

            "        \"new_ad_substitute_all\": [\n" +
            "            {\n" +
            "                \"type\": \"2\",\n" +
            "                \"landscape_id\": \"\",\n" +
            "                \"general_id\": \"947187880\",\n" +
            "                \"index\": \"\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"type\": \"4\",\n" +
            "                \"landscape_id\": \"\",\n" +
            "                \"general_id\": \"d2397b833f65921aa6cb49b4fbbfa154\",\n" +
            "                \"index\": \"1618972652565479\"" +
            "            },\n" +
            "            {\n" +
            "                \"type\": \"18\",\n" +
            "                \"landscape_id\": \"\",\n" +
            "                \"general_id\": \"2138002\",\n" +
            "                \"index\": \"164207013571772\"" +
            "            },\n" +
            "            {\n" +
            "                \"type\": \"1\",\n" +
            "                \"landscape_id\": \"4091303932061381\",\n" +
            "                \"general_id\": \"4071047140795685\",\n" +
            "                \"index\": \"\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"type\": \"2\",\n" +
            "                \"landscape_id\": \"945174332\",\n" +
            "                \"general_id\": \"945174332\",\n" +
            "                \"index\": \"\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"type\": \"15\",\n" +
            "                \"landscape_id\": \"8038000002\",\n" +
            "                \"general_id\": \"8038000002\",\n" +
            "                \"index\": \"\"\n" +
            "            }\n" +
            "        ]\n" +
            "    },\n" +
            "    \"ji\": {\n" +
            "        \"adtype\": \"2\",\n" +
            "        \"index\": \"1\",\n" +
            "        \"isvideo\": \"0\",\n" +
            "        \"show_time\": \"0\",\n" +
            "        \"title\": \"\",\n" +
            "        \"pic\": \"\",\n" +
            "        \"link_url\": \"\",\n" +
            "        \"column_id\": \"0\",\n" +
            "        \"skip_time\": \"0\",\n" +
            "        \"panel_id\": \"36\",\n" +
            "        \"vest_id\": \"0\",\n" +
            "        \"ad_substitute_all\": [\n" +
            "            \"2\",\n" +
            "            \"1\"\n" +
            "        ],\n" +
            "        \"hd\": {\n" +
            "            \"c_videoid\": \"945109695\",\n" +
            "            \"c_imgid\": \"945109695\",\n" +
            "            \"g_videoid\": \"1051904858297097\",\n" +
            "            \"g_imgid\": \"1051904858297097\",\n" +
            "            \"k_imgid\": \"\",\n" +
            "            \"k_videoid\": \"\"\n" +
            "        }\n" +
            "    },\n" +
            "    \"recommend\": {\n" +
            "        \"adtype\": \"1\",\n" +
            "        \"index\": \"4\",\n" +
            "        \"isvideo\": \"0\",\n" +
            "        \"show_time\": \"0\",\n" +
            "        \"title\": \"\",\n" +
            "        \"pic\": \"\",\n" +
            "        \"link_url\": \"\",\n" +
            "        \"column_id\": \"0\",\n" +
            "        \"skip_time\": \"0\",\n" +
            "        \"panel_id\": \"38\",\n" +
            "        \"vest_id\": \"0\",\n" +
            "        \"ad_substitute_all\": [\n" +
            "            \"1\",\n" +
            "            \"2\"\n" +
            "        ],\n" +
            "        \"hd\": {\n" +
            "            \"c_videoid\": \"945182012\",\n" +
            "            \"c_imgid\": \"945182009\",\n" +
            "            \"g_videoid\": \"7051616320906211\",\n" +
            "            \"g_imgid\": \"6021204999293471\",\n" +
            "            \"k_imgid\": \"\",\n" +
            "            \"k_videoid\": \"\"\n" +
            "        }\n" +
            "    },\n" +
            "    \"search\": {\n" +
            "        \"adtype\": \"2\",\n" +
            "        \"index\": \"1\",\n" +
            "        \"isvideo\": \"0\",\n" +
            "        \"show_time\": \"0\",\n" +
            "        \"title\": \"\",\n" +
            "        \"pic\": \"\",\n" +
            "        \"link_url\": \"\",\n" +
            "        \"column_id\": \"0\",\n" +
            "        \"skip_time\": \"0\",\n" +
            "        \"panel_id\": \"39\",\n" +
            "        \"vest_id\": \"0\",\n" +
            "        \"ad_substitute_all\": [\n" +
            "            \"2\",\n" +
            "            \"1\"\n" +
            "        ],\n" +
            "        \"hd\": {\n" +
            "            \"c_videoid\": \"\",\n" +
            "            \"c_imgid\": \"945183128\",\n" +
            "            \"g_videoid\": \"\",\n" +
            "            \"g_imgid\": \"9011015010853258\",\n" +
            "            \"k_imgid\": \"\",\n" +
            "            \"k_videoid\": \"\"\n" +
            "        }\n" +
            "    },\n" +
            "    \"user\": {\n" +
            "        \"adtype\": \"1\",\n" +
            "        \"index\": \"1\",\n" +
            "        \"isvideo\": \"0\",\n" +
            "        \"show_time\": \"0\",\n" +
            "        \"title\": \"\",\n" +
            "        \"pic\": \"\",\n" +
            "        \"link_url\": \"\",\n" +
            "        \"column_id\": \"0\",\n" +
            "        \"skip_time\": \"0\",\n" +
            "        \"panel_id\": \"40\",\n" +
            "        \"vest_id\": \"0\",\n" +
            "        \"ad_substitute_all\": [\n" +
            "            \"1\",\n" +
            "            \"2\"\n" +
            "        ],\n" +
            "        \"hd\": {\n" +
            "            \"c_videoid\": \"\",\n" +
            "            \"c_imgid\": \"945109685\",\n" +
            "            \"g_videoid\": \"\",\n" +
            "            \"g_imgid\": \"2041206808287176\",\n" +
            "            \"k_imgid\": \"\",\n" +
            "            \"k_videoid\": \"\"\n" +
            "        }\n" +
            "    },\n" +
            "    \"all_tv\": {\n" +
            "        \"adtype\": \"2\",\n" +
            "        \"index\": \"4\",\n" +
            "        \"isvideo\": \"0\",\n" +
            "        \"show_time\": \"0\",\n" +
            "        \"title\": \"\",\n" +
            "        \"pic\": \"\",\n" +
            "        \"link_url\": \"\",\n" +
            "        \"column_id\": \"0\",\n" +
            "        \"skip_time\": \"0\",\n" +
            "        \"panel_id\": \"37\",\n" +
            "        \"vest_id\": \"0\",\n" +
            "        \"ad_substitute_all\": [\n" +
            "            \"2\",\n" +
            "            \"1\"\n" +
            "        ],\n" +
            "        \"hd\": {\n" +
            "            \"c_videoid\": \"945181511\",\n" +
            "            \"c_imgid\": \"945109703\",\n" +
            "            \"g_videoid\": \"5071213370905389\",\n" +
            "            \"g_imgid\": \"5051106959773495\",\n" +
            "            \"k_imgid\": \"\",\n" +
            "            \"k_videoid\": \"\"\n" +
            "        }\n" +
            "    },\n" +
            "    \"game\": {\n" +
            "        \"adtype\": \"1\",\n" +
            "        \"index\": \"5\",\n" +
            "        \"isvideo\": \"0\",\n" +
            "        \"show_time\": \"0\",\n" +
            "        \"title\": \"\",\n" +
            "        \"pic\": \"\",\n" +
            "        \"link_url\": \"\",\n" +
            "        \"column_id\": \"0\",\n" +
            "        \"skip_time\": \"0\",\n" +
            "        \"panel_id\": \"155\",\n" +
            "        \"vest_id\": \"0\",\n" +
            "        \"ad_substitute_all\": [\n" +
            "            \"1\",\n" +
            "            \"2\"\n" +
            "        ],\n" +
            "        \"hd\": {\n" +
            "            \"c_videoid\": \"946244225\",\n" +
            "            \"c_imgid\": \"946244225\",\n" +
            "            \"g_videoid\": \"7011998819319383\",\n" +
            "            \"g_imgid\": \"7011998819319383\",\n" +
            "            \"k_imgid\": \"\",\n" +
            "            \"k_videoid\": \"\"\n" +
            "        }\n" +
            "    },\n" +
            "    \"exitapp\": {\n" +
            "        \"adtype\": \"2\",\n" +
            "        \"index\": \"2\",\n" +
            "        \"isvideo\": \"1\",\n" +
            "        \"show_time\": \"5\",\n" +
            "        \"title\": \"\",\n" +
            "        \"pic\": \"\",\n" +
            "        \"link_url\": \"\",\n" +
            "        \"column_id\": \"0\",\n" +
            "        \"skip_time\": \"0\",\n" +
            "        \"panel_id\": \"42\",\n" +
            "        \"vest_id\": \"0\",\n" +
            "        \"ad_substitute_all\": [\n" +
            "            \"2\",\n" +
            "            \"1\"\n" +
            "        ],\n" +
            "        \"hd\": {\n" +
            "            \"c_videoid\": \"\",\n" +
            "            \"c_imgid\": \"945111107\",\n" +
            "            \"g_videoid\": \"\",\n" +
            "            \"g_imgid\": \"6031503879207560\",\n" +
            "            \"k_imgid\": \"\",\n" +
            "            \"k_videoid\": \"\"\n" +
            "        }\n" +
            "    },\n" +
            "    \"checkusb\": {\n" +
            "        \"adtype\": \"1\",\n" +
            "        \"index\": \"3\",\n" +
            "        \"isvideo\": \"1\",\n" +
            "        \"show_time\": \"5\",\n" +
            "        \"title\": \"\",\n" +
            "        \"pic\": \"\",\n" +
            "        \"link_url\": \"\",\n" +
            "        \"column_id\": \"0\",\n" +
            "        \"skip_time\": \"0\",\n" +
            "        \"panel_id\": \"43\",\n" +
            "        \"vest_id\": \"0\",\n" +
            "        \"ad_substitute_all\": [\n" +
            "            \"1\",\n" +
            "            \"2\"\n" +
            "        ],\n" +
            "        \"hd\": {\n" +
            "            \"c_videoid\": \"\",\n" +
            "            \"c_imgid\": \"945183532\",\n" +
            "            \"g_videoid\": \"\",\n" +
            "            \"g_imgid\": \"1001910169345864\",\n" +
            "            \"k_imgid\": \"\",\n" +
            "            \"k_videoid\": \"\"\n" +
            "        }\n" +
            "    },\n" +
            "    \"lockscreen\": {\n" +
            "        \"adtype\": \"1\",\n" +
            "        \"index\": \"2\",\n" +
            "        \"isvideo\": \"1\",\n" +
            "        \"show_time\": \"5\",\n" +
            "        \"title\": \"\",\n" +
            "        \"pic\": \"\",\n" +
            "        \"link_url\": \"\",\n" +
            "        \"column_id\": \"0\",\n" +
            "        \"skip_time\": \"0\",\n" +
            "        \"panel_id\": \"44\",\n" +
            "        \"vest_id\": \"0\",\n" +
            "        \"ad_substitute_all\": [\n" +
            "            \"1\",\n" +
            "            \"2\"\n" +
            "        ],\n" +
            "        \"hd\": {\n" +
            "            \"c_videoid\": \"945109701\",\n" +
            "            \"c_imgid\": \"945110211\",\n" +
            "            \"g_videoid\": \"4051815320107024\",\n" +
            "            \"g_imgid\": \"5051614261574706\",\n" +
            "            \"k_imgid\": \"\",\n" +
            "            \"k_videoid\": \"\"\n" +
            "        }\n" +
            "    },\n" +
            "    \"stimulate\": {\n" +
            "        \"adtype\": \"18\",\n" +
            "        \"index\": \"2\",\n" +
            "        \"isvideo\": \"1\",\n" +
            "        \"show_time\": \"5\",\n" +
            "        \"title\": \"\",\n" +
            "        \"pic\": \"\",\n" +
            "        \"link_url\": \"\",\n" +
            "        \"column_id\": \"0\",\n" +
            "        \"skip_time\": \"0\",\n" +
            "        \"panel_id\": \"45\",\n" +
            "        \"vest_id\": \"0\",\n" +
            "        \"ad_substitute_all\": [\n" +
            "            \"16\",\n" +
            "            \"18\",\n" +
            "            \"2\",\n" +
            "            \"1\",\n" +
            "            \"15\"\n" +
            "        ],\n" +
            "        \"hd\": {\n" +
            "            \"c_videoid\": \"946860138\",\n" +
            "            \"c_imgid\": \"946860138\",\n" +
            "            \"g_videoid\": \"3021714201162932\",\n" +
            "            \"g_imgid\": \"7031622389915741\",\n" +
            "            \"k_imgid\": \"8038000003\",\n" +
            "            \"k_videoid\": \"8038000003\",\n" +
            "            \"k_high_price\": \"947154988\"\n" +
            "        },\n" +
            "        \"ad_substitute\": 2,\n" +
            "        \"new_ad_substitute_all\": [\n" +
            "            {\n" +
            "                \"type\": \"2\",\n" +
            "                \"landscape_id\": \"\",\n" +
            "                \"general_id\": \"947154988\",\n" +
            "                \"index\": \"\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"type\": \"2\",\n" +
            "                \"landscape_id\": \"\",\n" +
            "                \"general_id\": \"947291750\",\n" +
            "                \"index\": \"\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"type\": \"2\",\n" +
            "                \"landscape_id\": \"\",\n" +
            "                \"general_id\": \"947291754\",\n" +
            "                \"index\": \"\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"type\": \"2\",\n" +
            "                \"landscape_id\": \"\",\n" +
            "                \"general_id\": \"947429210\",\n" +
            "                \"index\": \"\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"type\": \"2\",\n" +
            "                \"landscape_id\": \"\",\n" +
            "                \"general_id\": \"947291761\",\n" +
            "                \"index\": \"\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"type\": \"18\",\n" +
            "                \"landscape_id\": \"\",\n" +
            "                \"general_id\": \"2138001\",\n" +
            "                \"index\": \"1642070160818355\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"type\": \"2\",\n" +
            "                \"landscape_id\": \"946860138\",\n" +
            "                \"general_id\": \"946860138\",\n" +
            "                \"index\": \"\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"type\": \"1\",\n" +
            "                \"landscape_id\": \"7031622389915741\",\n" +
            "                \"general_id\": \"3021714201162932\",\n" +
            "                \"index\": \"\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"type\": \"15\",\n" +
            "                \"landscape_id\": \"8038000003\",\n" +
            "                \"general_id\": \"8038000003\",\n" +
            "                \"index\": \"\"\n" +
            "            }\n" +
            "        ]\n" +
            "    },\n" +
            "    \"videopause\": {\n" +
            "        \"adtype\": \"1\",\n" +
            "        \"index\": \"2\",\n" +
            "        \"isvideo\": \"0\",\n" +
            "        \"show_time\": \"5\",\n" +
            "        \"title\": \"\",\n" +
            "        \"pic\": \"\",\n" +
            "        \"link_url\": \"\",\n" +
            "        \"column_id\": \"0\",\n" +
            "        \"skip_time\": \"0\",\n" +
            "        \"panel_id\": \"46\",\n" +
            "        \"vest_id\": \"0\",\n" +
            "        \"ad_substitute_all\": [\n" +
            "            \"1\",\n" +
            "            \"2\"\n" +
            "        ],\n" +
            "        \"hd\": {\n" +
            "            \"c_videoid\": \"\",\n" +
            "            \"c_imgid\": \"945183008\",\n" +
            "            \"g_videoid\": \"\",\n" +
            "            \"g_imgid\": \"8011119232760844\",\n" +
            "            \"k_imgid\": \"\",\n" +
            "            \"k_videoid\": \"\"\n" +
            "        }\n" +
            "    },\n" +
            "    \"is_show_ad_down_dialog\": 0,\n" +
            "    \"is_display_close_button\": 0,\n" +
            "    \"is_audit_team\": 0,\n" +
            "    \"ad_initialize_id_list\":{\n" +
            "\"honglu\":{\"open\":\"ab9ecb51cbb0d6cdb20d1f3d0c01e282\",\"play\":\"d2397b833f65921aa6cb49b4fbbfa154\"},\n"+
            "\"HILIANG\":{\"open\":\"2138003\",\"play\":\"2138002\",\"stimulate\":\"2138001\"}"+
            "},\n"+
            "    \"streaming_media_adlist\": {\n" +
            "        \"adtype\": \"2\",\n" +
            "        \"index\": \"4\",\n" +
            "        \"isvideo\": \"1\",\n" +
            "        \"show_time\": \"0\",\n" +
            "        \"title\": \"\",\n" +
            "        \"pic\": \"\",\n" +
            "        \"link_url\": \"\",\n" +
            "        \"column_id\": \"0\",\n" +
            "        \"skip_time\": \"0\",\n" +
            "        \"panel_id\": \"199\",\n" +
            "        \"vest_id\": \"0\",\n" +
            "        \"ad_substitute_all\": [\n" +
            "            \"2\"\n" +
            "        ],\n" +
            "        \"hd\": {\n" +
            "            \"c_videoid\": \"946719053\",\n" +
            "            \"c_imgid\": \"946719053\",\n" +
            "            \"g_videoid\": \"\",\n" +
            "            \"g_imgid\": \"\",\n" +
            "            \"k_imgid\": \"\",\n" +
            "            \"k_videoid\": \"\"\n" +
            "        }\n" +
            "    }\n" +
            "}";
}
