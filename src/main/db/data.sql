-- Sample timetable rows for the bundled database (invented, for the app's screens and tests).
-- Each train's stops are listed in running order: route_table._id gives the order.
INSERT INTO db_information (_id, dbdate, dbver) VALUES (1, '01-12-2026', 8);

INSERT INTO station_table (_id, stationCode, stationName, lng, lat, sname_hi, sname_kn, sname_ta, sname_bn, sname_mr, sname_ml, sname_te) VALUES
(1, 'NDLS', 'New Delhi', 77.219, 28.642, 'नई दिल्ली', 'ನವದೆಹಲಿ', 'புது தில்லி', 'নতুন দিল্লি', 'नवी दिल्ली', 'ന്യൂ ഡൽഹി', 'న్యూ ఢిల్లీ'),
(2, 'NZM', 'Hazrat Nizamuddin', 77.250, 28.588, 'हज़रत निज़ामुद्दीन', NULL, NULL, NULL, NULL, NULL, NULL),
(3, 'DLI', 'Delhi', 77.228, 28.661, 'दिल्ली', NULL, NULL, NULL, NULL, NULL, NULL),
(4, 'MMCT', 'Mumbai Central', 72.820, 18.969, 'मुंबई सेंट्रल', NULL, NULL, NULL, 'मुंबई सेंट्रल', NULL, NULL),
(5, 'CSMT', 'Mumbai CSMT', 72.835, 18.940, 'मुंबई सीएसएमटी', NULL, NULL, NULL, 'मुंबई सीएसएमटी', NULL, NULL),
(6, 'KYN', 'Kalyan Junction', 73.128, 19.236, 'कल्याण जंक्शन', NULL, NULL, NULL, 'कल्याण जंक्शन', NULL, NULL),
(7, 'PUNE', 'Pune Junction', 73.874, 18.528, 'पुणे जंक्शन', NULL, NULL, NULL, 'पुणे जंक्शन', NULL, NULL),
(8, 'ST', 'Surat', 72.841, 21.205, 'सूरत', NULL, NULL, NULL, NULL, NULL, NULL),
(9, 'BRC', 'Vadodara Junction', 73.181, 22.310, 'वडोदरा जंक्शन', NULL, NULL, NULL, NULL, NULL, NULL),
(10, 'ADI', 'Ahmedabad Junction', 72.601, 23.025, 'अहमदाबाद जंक्शन', NULL, NULL, NULL, NULL, NULL, NULL),
(11, 'RTM', 'Ratlam Junction', 75.044, 23.335, 'रतलाम जंक्शन', NULL, NULL, NULL, NULL, NULL, NULL),
(12, 'KOTA', 'Kota Junction', 75.840, 25.213, 'कोटा जंक्शन', NULL, NULL, NULL, NULL, NULL, NULL),
(13, 'JP', 'Jaipur Junction', 75.787, 26.920, 'जयपुर जंक्शन', NULL, NULL, NULL, NULL, NULL, NULL),
(14, 'AII', 'Ajmer Junction', 74.637, 26.456, 'अजमेर जंक्शन', NULL, NULL, NULL, NULL, NULL, NULL),
(15, 'AGC', 'Agra Cantt', 78.005, 27.159, 'आगरा कैंट', NULL, NULL, NULL, NULL, NULL, NULL),
(16, 'GWL', 'Gwalior Junction', 78.181, 26.217, 'ग्वालियर जंक्शन', NULL, NULL, NULL, NULL, NULL, NULL),
(17, 'JHS', 'Jhansi Junction', 78.568, 25.443, 'झांसी जंक्शन', NULL, NULL, NULL, NULL, NULL, NULL),
(18, 'BPL', 'Bhopal Junction', 77.412, 23.266, 'भोपाल जंक्शन', NULL, NULL, NULL, NULL, NULL, NULL),
(19, 'ET', 'Itarsi Junction', 77.762, 22.611, 'इटारसी जंक्शन', NULL, NULL, NULL, NULL, NULL, NULL),
(20, 'NGP', 'Nagpur Junction', 79.088, 21.152, 'नागपुर जंक्शन', NULL, NULL, NULL, 'नागपूर जंक्शन', NULL, NULL),
(21, 'BSL', 'Bhusaval Junction', 75.783, 21.047, 'भुसावल जंक्शन', NULL, NULL, NULL, 'भुसावळ जंक्शन', NULL, NULL),
(22, 'CNB', 'Kanpur Central', 80.350, 26.454, 'कानपुर सेंट्रल', NULL, NULL, NULL, NULL, NULL, NULL),
(23, 'PRYJ', 'Prayagraj Junction', 81.826, 25.445, 'प्रयागराज जंक्शन', NULL, NULL, NULL, NULL, NULL, NULL),
(24, 'DDU', 'Pt Deen Dayal Upadhyaya Junction', 83.124, 25.281, 'पं दीन दयाल उपाध्याय जंक्शन', NULL, NULL, NULL, NULL, NULL, NULL),
(25, 'GAYA', 'Gaya Junction', 85.004, 24.797, 'गया जंक्शन', NULL, NULL, 'গয়া জংশন', NULL, NULL, NULL),
(26, 'ASN', 'Asansol Junction', 86.987, 23.691, 'आसनसोल जंक्शन', NULL, NULL, 'আসানসোল জংশন', NULL, NULL, NULL),
(27, 'HWH', 'Howrah Junction', 88.342, 22.583, 'हावड़ा जंक्शन', NULL, NULL, 'হাওড়া জংশন', NULL, NULL, NULL),
(28, 'MAS', 'MGR Chennai Central', 80.275, 13.082, 'चेन्नई सेंट्रल', NULL, 'சென்னை சென்ட்ரல்', NULL, NULL, NULL, 'చెన్నై సెంట్రల్'),
(29, 'BZA', 'Vijayawada Junction', 80.620, 16.518, 'विजयवाड़ा जंक्शन', NULL, NULL, NULL, NULL, NULL, 'విజయవాడ జంక్షన్'),
(30, 'WL', 'Warangal', 79.600, 17.971, 'वारंगल', NULL, NULL, NULL, NULL, NULL, 'వరంగల్'),
(31, 'SC', 'Secunderabad Junction', 78.502, 17.434, 'सिकंदराबाद जंक्शन', NULL, NULL, NULL, NULL, NULL, 'సికింద్రాబాద్ జంక్షన్'),
(32, 'SBC', 'KSR Bengaluru', 77.570, 12.978, 'केएसआर बेंगलुरु', 'ಕೆಎಸ್ಆರ್ ಬೆಂಗಳೂರು', NULL, NULL, NULL, NULL, NULL),
(33, 'DMM', 'Dharmavaram Junction', 77.716, 14.414, 'धर्मावरम जंक्शन', 'ಧರ್ಮಾವರಂ ಜಂಕ್ಷನ್', NULL, NULL, NULL, NULL, 'ధర్మవరం జంక్షన్'),
(34, 'TVC', 'Thiruvananthapuram Central', 76.952, 8.488, 'तिरुवनंतपुरम सेंट्रल', NULL, NULL, NULL, NULL, 'തിരുവനന്തപുരം സെൻട്രൽ', NULL),
(35, 'ERS', 'Ernakulam Junction', 76.291, 9.969, 'एर्नाकुलम जंक्शन', NULL, NULL, NULL, NULL, 'എറണാകുളം ജംഗ്ഷൻ', NULL),
(36, 'BNC', 'Bengaluru Cantonment', 77.598, 12.994, 'बेंगलुरु छावनी', 'ಬೆಂಗಳೂರು ಕಂಟೋನ್ಮೆಂಟ್', NULL, NULL, NULL, NULL, NULL);

INSERT INTO trtypes_table (_id, trtype, final_type, UNRESERVED) VALUES
(1, 'Passenger', 'type1', 'Y'),
(2, 'Express', 'type2', 'Y'),
(3, 'Mail/Express', 'type3', 'Y'),
(4, 'Superfast', 'SF', 'Y'),
(5, 'Garib Rath', 'type5', 'N'),
(6, 'Rajdhani', 'type6', 'N'),
(7, 'Shatabdi', 'type7', 'N'),
(8, 'Jan Shatabdi', 'type8', 'C');

INSERT INTO train_table (_id, trainNO, trainName, tname_hi, tname_kn, tname_ta, tname_bn, tname_mr, tname_ml, tname_te, trtype, trclasses, sun, mon, tue, wed, thu, fri, sat, coaches, reversals) VALUES
(1, '12951', 'Mumbai Rajdhani Express', 'मुंबई राजधानी एक्सप्रेस', NULL, NULL, NULL, NULL, NULL, NULL, 6, '1A2A3A', 1, 1, 1, 1, 1, 1, 1, 'L-EOG-A1-HA1-A2-B1-B2-B3-B4-B5-PC-EOG', NULL),
(2, '12952', 'New Delhi Mumbai Rajdhani Express', 'नई दिल्ली मुंबई राजधानी एक्सप्रेस', NULL, NULL, NULL, NULL, NULL, NULL, 6, '1A2A3A', 1, 1, 1, 1, 1, 1, 1, 'L-EOG-B5-B4-B3-B2-B1-PC-A2-HA1-A1-EOG', NULL),
(3, '12301', 'Howrah Rajdhani Express', 'हावड़ा राजधानी एक्सप्रेस', NULL, NULL, NULL, NULL, NULL, NULL, 6, '1A2A3A', 0, 1, 1, 1, 1, 1, 1, 'L-EOG-H1-A1-A2-B1-B2-B3-B4-PC-EOG', NULL),
(4, '12002', 'New Delhi Bhopal Shatabdi Express', 'नई दिल्ली भोपाल शताब्दी एक्सप्रेस', NULL, NULL, NULL, NULL, NULL, NULL, 7, 'CC1A', 1, 1, 1, 1, 1, 1, 1, 'L-EOG-E1-C1-C2-C3-C4-C5-EOG', NULL),
(5, '12001', 'Bhopal New Delhi Shatabdi Express', 'भोपाल नई दिल्ली शताब्दी एक्सप्रेस', NULL, NULL, NULL, NULL, NULL, NULL, 7, 'CC1A', 1, 1, 1, 1, 1, 1, 1, 'L-EOG-C5-C4-C3-C2-C1-E1-EOG', NULL),
(6, '12627', 'Karnataka Express', 'कर्नाटक एक्सप्रेस', NULL, NULL, NULL, NULL, NULL, NULL, 4, '1A2A3ASL', 1, 1, 1, 1, 1, 1, 1, 'L-SLR-GEN-S1-S2-S3-S4-S5-S6-B1-B2-B3-A1-H1-PC-GEN-SLR', 'DMM'),
(7, '12621', 'Tamil Nadu Express', 'तमिलनाडु एक्सप्रेस', NULL, NULL, NULL, NULL, NULL, NULL, 4, '1A2A3ASL', 1, 1, 1, 1, 1, 1, 1, 'L-SLR-GEN-S1-S2-S3-S4-S5-B1-B2-B3-A1-H1-PC-GEN-SLR', NULL),
(8, '12809', 'Mumbai Howrah Mail', 'मुंबई हावड़ा मेल', NULL, NULL, NULL, NULL, NULL, NULL, 3, '1A2A3ASL', 1, 1, 1, 1, 1, 1, 1, 'L-SLR-GEN-S1-S2-S3-S4-B1-B2-A1-GEN-SLR', NULL),
(9, '12123', 'Deccan Queen', 'डेक्कन क्वीन', NULL, NULL, NULL, NULL, NULL, NULL, 4, 'CC', 0, 1, 1, 1, 1, 1, 1, 'L-SLR-D1-D2-D3-C1-C2-C3-D4-D5-SLR', NULL),
(10, '12015', 'Ajmer Shatabdi Express', 'अजमेर शताब्दी एक्सप्रेस', NULL, NULL, NULL, NULL, NULL, NULL, 7, 'CC1A', 1, 1, 1, 0, 1, 1, 1, 'L-EOG-E1-C1-C2-C3-C4-EOG', NULL),
(11, '12009', 'Mumbai Ahmedabad Shatabdi Express', 'मुंबई अहमदाबाद शताब्दी एक्सप्रेस', NULL, NULL, NULL, NULL, NULL, NULL, 7, 'CC1A', 1, 1, 1, 1, 1, 1, 0, 'L-EOG-C1-C2-C3-E1-C4-EOG', NULL),
(12, '12059', 'Kota Jan Shatabdi Express', 'कोटा जन शताब्दी एक्सप्रेस', NULL, NULL, NULL, NULL, NULL, NULL, 8, 'CC', 1, 1, 1, 1, 1, 1, 0, 'L-SLR-D1-D2-D3-D4-C1-C2-SLR', NULL),
(13, '59712', 'Jaipur Ajmer Passenger', 'जयपुर अजमेर पैसेंजर', NULL, NULL, NULL, NULL, NULL, NULL, 1, '', 1, 1, 1, 1, 1, 1, 1, 'L-SLR-GEN-GEN-GEN-GEN-GEN-GEN-SLR', NULL),
(14, '16525', 'Kanyakumari Bengaluru Island Express', 'कन्याकुमारी बेंगलुरु आइलैंड एक्सप्रेस', NULL, NULL, NULL, NULL, NULL, NULL, 3, '2A3ASL', 1, 1, 1, 1, 1, 1, 1, 'L-SLR-GEN-S1-S2-S3-B1-B2-A1-GEN-SLR', NULL),
(15, '51827', 'Bhopal Itarsi Passenger', 'भोपाल इटारसी पैसेंजर', NULL, NULL, NULL, NULL, NULL, NULL, 1, '', 1, 1, 1, 1, 1, 1, 1, 'L-SLR-GEN-GEN-GEN-GEN-GEN-SLR', NULL),
(16, '11464', 'Jhansi Nagpur Express', 'झांसी नागपुर एक्सप्रेस', NULL, NULL, NULL, NULL, NULL, NULL, 2, 'SL', 1, 1, 1, 1, 1, 1, 1, 'L-SLR-GEN-S1-S2-S3-GEN-SLR', NULL),
(17, '12187', 'Itarsi Gwalior Superfast Express', 'इटारसी ग्वालियर सुपरफास्ट एक्सप्रेस', NULL, NULL, NULL, NULL, NULL, NULL, 4, '2A3ASL', 1, 1, 1, 1, 1, 1, 1, 'L-SLR-GEN-S1-S2-S3-S4-B1-B2-A1-GEN-SLR', NULL);

-- 12951 Mumbai Rajdhani Express
INSERT INTO route_table (_id, trainId, stationId, arrival, datePlus, halt, dist, platform, nextintrmd) VALUES
(1, 1, 4, '17:00', 0, 0, '0', '4', NULL),
(2, 1, 8, '19:43', 0, 5, '263', '2', NULL),
(3, 1, 9, '21:06', 0, 10, '392', '1', NULL),
(4, 1, 11, '00:25', 1, 5, '652', '5', NULL),
(5, 1, 12, '04:15', 1, 10, '918', '1', NULL),
(6, 1, 2, '08:32', 1, 0, '1386', '5', NULL);

-- 12952 New Delhi Mumbai Rajdhani Express
INSERT INTO route_table (_id, trainId, stationId, arrival, datePlus, halt, dist, platform, nextintrmd) VALUES
(7, 2, 1, '16:55', 0, 0, '0', '3', NULL),
(8, 2, 12, '21:40', 0, 10, '465', '1', NULL),
(9, 2, 11, '01:25', 1, 5, '731', '5', NULL),
(10, 2, 9, '04:32', 1, 10, '992', '1', NULL),
(11, 2, 8, '05:52', 1, 5, '1121', '2', NULL),
(12, 2, 4, '08:35', 1, 0, '1384', '3', NULL);

-- 12301 Howrah Rajdhani Express
INSERT INTO route_table (_id, trainId, stationId, arrival, datePlus, halt, dist, platform, nextintrmd) VALUES
(13, 3, 27, '16:50', 0, 0, '0', '9', NULL),
(14, 3, 26, '19:05', 0, 5, '200', '5', NULL),
(15, 3, 25, '22:20', 0, 5, '458', '2', NULL),
(16, 3, 24, '00:45', 1, 10, '662', '4', NULL),
(17, 3, 23, '02:45', 1, 5, '815', '6', NULL),
(18, 3, 22, '05:00', 1, 5, '1008', '1', NULL),
(19, 3, 1, '10:00', 1, 0, '1447', '14', NULL);

-- 12002 New Delhi Bhopal Shatabdi Express
INSERT INTO route_table (_id, trainId, stationId, arrival, datePlus, halt, dist, platform, nextintrmd) VALUES
(20, 4, 1, '06:00', 0, 0, '0', '1', NULL),
(21, 4, 15, '07:50', 0, 2, '195', '1', NULL),
(22, 4, 16, '09:23', 0, 3, '313', '1', NULL),
(23, 4, 17, '10:45', 0, 5, '411', '1', NULL),
(24, 4, 18, '14:40', 0, 0, '702', '1', NULL);

-- 12001 Bhopal New Delhi Shatabdi Express
INSERT INTO route_table (_id, trainId, stationId, arrival, datePlus, halt, dist, platform, nextintrmd) VALUES
(25, 5, 18, '15:15', 0, 0, '0', '1', NULL),
(26, 5, 17, '18:35', 0, 5, '291', '1', NULL),
(27, 5, 16, '19:40', 0, 3, '389', '2', NULL),
(28, 5, 15, '21:05', 0, 2, '507', '1', NULL),
(29, 5, 1, '23:25', 0, 0, '702', '16', NULL);

-- 12627 Karnataka Express
INSERT INTO route_table (_id, trainId, stationId, arrival, datePlus, halt, dist, platform, nextintrmd) VALUES
(30, 6, 32, '19:20', 0, 0, '0', '1', NULL),
(31, 6, 36, '19:31', 0, 2, '6', '1', NULL),
(32, 6, 33, '23:10', 0, 5, '227', '2', NULL),
(33, 6, 31, '07:35', 1, 15, '765', '1', NULL),
(34, 6, 30, '09:33', 1, 2, '896', '1', NULL),
(35, 6, 20, '15:45', 1, 5, '1346', '1', NULL),
(36, 6, 19, '21:35', 1, 10, '1643', '3', NULL),
(37, 6, 18, '23:30', 1, 10, '1735', '1', NULL),
(38, 6, 17, '03:25', 2, 5, '2026', '3', NULL),
(39, 6, 16, '04:55', 2, 3, '2124', '2', NULL),
(40, 6, 15, '06:40', 2, 5, '2242', '3', NULL),
(41, 6, 1, '10:55', 2, 0, '2437', '2', NULL);

-- 12621 Tamil Nadu Express
INSERT INTO route_table (_id, trainId, stationId, arrival, datePlus, halt, dist, platform, nextintrmd) VALUES
(42, 7, 28, '22:00', 0, 0, '0', '5', NULL),
(43, 7, 29, '04:25', 1, 10, '431', '6', NULL),
(44, 7, 30, '07:25', 1, 2, '640', '1', NULL),
(45, 7, 20, '13:40', 1, 5, '1096', '2', NULL),
(46, 7, 19, '19:08', 1, 10, '1393', '4', NULL),
(47, 7, 18, '20:55', 1, 10, '1485', '1', NULL),
(48, 7, 17, '00:35', 2, 10, '1776', '3', NULL),
(49, 7, 15, '03:15', 2, 5, '1992', '2', NULL),
(50, 7, 1, '07:00', 2, 0, '2182', '16', NULL);

-- 12809 Mumbai Howrah Mail
INSERT INTO route_table (_id, trainId, stationId, arrival, datePlus, halt, dist, platform, nextintrmd) VALUES
(51, 8, 5, '21:10', 0, 0, '0', '13', NULL),
(52, 8, 6, '22:00', 0, 5, '54', '4', NULL),
(53, 8, 21, '05:05', 1, 10, '443', '4', NULL),
(54, 8, 20, '12:05', 1, 10, '837', '3', NULL),
(55, 8, 27, '14:25', 2, 0, '1968', '8', NULL);

-- 12123 Deccan Queen
INSERT INTO route_table (_id, trainId, stationId, arrival, datePlus, halt, dist, platform, nextintrmd) VALUES
(56, 9, 5, '17:10', 0, 0, '0', '1', NULL),
(57, 9, 6, '18:02', 0, 2, '54', '5', NULL),
(58, 9, 7, '20:25', 0, 0, '192', '1', NULL);

-- 12015 Ajmer Shatabdi Express
INSERT INTO route_table (_id, trainId, stationId, arrival, datePlus, halt, dist, platform, nextintrmd) VALUES
(59, 10, 1, '06:10', 0, 0, '0', '1', NULL),
(60, 10, 13, '10:35', 0, 5, '308', '1', NULL),
(61, 10, 14, '13:00', 0, 0, '443', '1', NULL);

-- 12009 Mumbai Ahmedabad Shatabdi Express
INSERT INTO route_table (_id, trainId, stationId, arrival, datePlus, halt, dist, platform, nextintrmd) VALUES
(62, 11, 4, '06:20', 0, 0, '0', '3', NULL),
(63, 11, 8, '08:58', 0, 3, '263', '2', NULL),
(64, 11, 9, '10:20', 0, 3, '392', '2', NULL),
(65, 11, 10, '12:25', 0, 0, '491', '3', NULL);

-- 12059 Kota Jan Shatabdi Express
INSERT INTO route_table (_id, trainId, stationId, arrival, datePlus, halt, dist, platform, nextintrmd) VALUES
(66, 12, 12, '05:50', 0, 0, '0', '1', NULL),
(67, 12, 13, '10:00', 0, 5, '240', '2', NULL),
(68, 12, 3, '14:30', 0, 0, '548', '4', NULL);

-- 59712 Jaipur Ajmer Passenger
INSERT INTO route_table (_id, trainId, stationId, arrival, datePlus, halt, dist, platform, nextintrmd) VALUES
(69, 13, 13, '08:40', 0, 0, '0', '3', NULL),
(70, 13, 14, '11:45', 0, 0, '135', '2', NULL);

-- 16525 Kanyakumari Bengaluru Island Express
INSERT INTO route_table (_id, trainId, stationId, arrival, datePlus, halt, dist, platform, nextintrmd) VALUES
(71, 14, 34, '13:55', 0, 0, '0', '1', NULL),
(72, 14, 35, '17:40', 0, 5, '221', '2', NULL),
(73, 14, 36, '07:45', 1, 2, '902', '1', NULL),
(74, 14, 32, '08:40', 1, 0, '908', '5', NULL);

-- Bhopal Junction is a busy station on the live board: a passenger and an express train (train types type1/type2)
-- at about 06:00 and 17:30, and one more superfast in the morning, so that the board's time slot always holds
-- trains of both groups, trains going on to Jhansi and trains that do not.
-- 51827 Bhopal Itarsi Passenger
INSERT INTO route_table (_id, trainId, stationId, arrival, datePlus, halt, dist, platform, nextintrmd) VALUES
(75, 15, 18, '06:05', 0, 0, '0', '4', NULL),
(76, 15, 19, '08:15', 0, 0, '92', '2', NULL);

-- 11464 Jhansi Nagpur Express
INSERT INTO route_table (_id, trainId, stationId, arrival, datePlus, halt, dist, platform, nextintrmd) VALUES
(77, 16, 17, '13:20', 0, 0, '0', '2', NULL),
(78, 16, 18, '17:30', 0, 10, '291', '3', NULL),
(79, 16, 19, '19:05', 0, 5, '383', '1', NULL),
(80, 16, 20, '01:10', 1, 0, '680', '4', NULL);

-- 12187 Itarsi Gwalior Superfast Express
INSERT INTO route_table (_id, trainId, stationId, arrival, datePlus, halt, dist, platform, nextintrmd) VALUES
(81, 17, 19, '05:55', 0, 0, '0', '3', NULL),
(82, 17, 18, '07:30', 0, 10, '92', '1', NULL),
(83, 17, 17, '11:10', 0, 5, '383', '2', NULL),
(84, 17, 16, '12:35', 0, 0, '481', '1', NULL);

-- Base fares by distance slab: a journey of d km pays the row with range1 <= d <= range2 (whole rupees).
INSERT INTO fares_table (_id, range1, range2, type1_GN, type1_FC, type2_2S, type2_SL, type2_FC, type3_2S, type3_SL, type3_FC, type3_CC, type3_3A, type3_2A_Lean, type3_2A_Peak, type3_3E, type3_1A_Lean, type3_1A_Peak, type5_CC, type5_3A, type6_3A, type6_2A, type6_1A, type7_CC, type7_1A, type8_2S, type8_CC, type9_non_youth, type9_youth) VALUES
(1, 1, 50, 10, 75, 14, 24, 80, 15, 26, 90, 55, 68, 95, 105, 62, 155, 170, 40, 48, 88, 120, 195, 72, 145, 20, 52, 60, 45),
(2, 51, 100, 20, 150, 28, 48, 160, 30, 52, 180, 110, 135, 190, 210, 125, 310, 340, 80, 95, 175, 240, 390, 145, 290, 40, 105, 120, 90),
(3, 101, 150, 30, 225, 42, 72, 240, 45, 78, 270, 165, 202, 285, 315, 188, 465, 510, 120, 142, 262, 360, 585, 218, 435, 60, 158, 180, 135),
(4, 151, 200, 40, 300, 56, 96, 320, 60, 104, 360, 220, 270, 380, 420, 250, 620, 680, 160, 190, 350, 480, 780, 290, 580, 80, 210, 240, 180),
(5, 201, 300, 60, 450, 84, 144, 480, 90, 156, 540, 330, 405, 570, 630, 375, 930, 1020, 240, 285, 525, 720, 1170, 435, 870, 120, 315, 360, 270),
(6, 301, 400, 80, 600, 112, 192, 640, 120, 208, 720, 440, 540, 760, 840, 500, 1240, 1360, 320, 380, 700, 960, 1560, 580, 1160, 160, 420, 480, 360),
(7, 401, 500, 100, 750, 140, 240, 800, 150, 260, 900, 550, 675, 950, 1050, 625, 1550, 1700, 400, 475, 875, 1200, 1950, 725, 1450, 200, 525, 600, 450),
(8, 501, 750, 150, 1125, 210, 360, 1200, 225, 390, 1350, 825, 1013, 1425, 1575, 938, 2325, 2550, 600, 712, 1312, 1800, 2925, 1088, 2175, 300, 788, 900, 675),
(9, 751, 1000, 200, 1500, 280, 480, 1600, 300, 520, 1800, 1100, 1350, 1900, 2100, 1250, 3100, 3400, 800, 950, 1750, 2400, 3900, 1450, 2900, 400, 1050, 1200, 900),
(10, 1001, 1250, 250, 1875, 350, 600, 2000, 375, 650, 2250, 1375, 1688, 2375, 2625, 1562, 3875, 4250, 1000, 1188, 2188, 3000, 4875, 1812, 3625, 500, 1312, 1500, 1125),
(11, 1251, 1500, 300, 2250, 420, 720, 2400, 450, 780, 2700, 1650, 2025, 2850, 3150, 1875, 4650, 5100, 1200, 1425, 2625, 3600, 5850, 2175, 4350, 600, 1575, 1800, 1350),
(12, 1501, 1750, 350, 2625, 490, 840, 2800, 525, 910, 3150, 1925, 2362, 3325, 3675, 2188, 5425, 5950, 1400, 1662, 3062, 4200, 6825, 2538, 5075, 700, 1838, 2100, 1575),
(13, 1751, 2000, 400, 3000, 560, 960, 3200, 600, 1040, 3600, 2200, 2700, 3800, 4200, 2500, 6200, 6800, 1600, 1900, 3500, 4800, 7800, 2900, 5800, 800, 2100, 2400, 1800),
(14, 2001, 2250, 450, 3375, 630, 1080, 3600, 675, 1170, 4050, 2475, 3038, 4275, 4725, 2812, 6975, 7650, 1800, 2138, 3938, 5400, 8775, 3262, 6525, 900, 2362, 2700, 2025),
(15, 2251, 2500, 500, 3750, 700, 1200, 4000, 750, 1300, 4500, 2750, 3375, 4750, 5250, 3125, 7750, 8500, 2000, 2375, 4375, 6000, 9750, 3625, 7250, 1000, 2625, 3000, 2250),
(16, 2501, 3000, 600, 4500, 840, 1440, 4800, 900, 1560, 5400, 3300, 4050, 5700, 6300, 3750, 9300, 10200, 2400, 2850, 5250, 7200, 11700, 4350, 8700, 1200, 3150, 3600, 2700);

-- Charges added to the base fare, by class: reservation, superfast, service tax (per cent), tatkal minimum and maximum.
INSERT INTO fare_charges_table (charge, reservation_charge, sf_charge, service_tax, tatkal_min, tatkal_max) VALUES
('GN', 0, 0, 0, 0, 0),
('2S', 15, 15, 0, 10, 15),
('SL', 20, 30, 0, 100, 200),
('CC', 40, 45, 5, 125, 225),
('FC', 15, 45, 5, 400, 500),
('3E', 40, 45, 5, 300, 400),
('3A', 40, 45, 5, 300, 400),
('2A', 50, 45, 5, 400, 500),
('1A', 60, 75, 5, 400, 500),
('EC', 60, 75, 5, 400, 500);
