/*
 * Keeps the game's user-facing texts in three in-memory string tables, for English, Russian and
 * Turkmen, and answers lookups from whichever table is currently active. The shared instance
 * builds all three tables once in its private constructor and starts on English. setLanguage
 * repoints the active table by reference and records the code it was given. get and format then
 * read that table, and format also replaces each "{number}" marker with an integer. A key missing
 * from the active table gives "-" rather than null or an exception, and getLanguage reduces the
 * stored code to "ru", "tk" or "en".
 */
package app.localization;

import java.util.HashMap;
import java.util.Map;

/**
 * After construction this class only reads the three tables and never writes them. The state that
 * changes at run time is just the strings reference and languageCode, and setLanguage sets both
 * together.
 */
public class Translations {

    /**
     * Created during class initialization, so the first access to Translations runs the
     * constructor and fills all three tables. The constructor is private, so no other class can
     * make a second instance. The field is static, so every caller that goes through it shares one
     * active language.
     */
    public static Translations instance = new Translations();

    /**
     * strings is not a table of its own: it always points at one of the other three maps.
     * Switching language therefore copies nothing, and every lookup reads the chosen map directly.
     */
    private Map<String, String> strings, englishStrings, russianStrings, turkmenStrings;
    /**
     * Holds the exact argument of the last setLanguage call, or "en" before any call. It is never
     * null, because setLanguage with a null code throws before it assigns this field.
     */
    private String languageCode;

    /**
     * All three tables are built eagerly, before any language is chosen. The loaders must run
     * before strings is assigned, otherwise strings would be null and the first get call
     * would throw NullPointerException.
     */
    private Translations() {
        // Each loader writes only its own field, so the order of these three calls among
        // themselves is free.
        loadEnglish();
        loadRussian();
        loadTurkmen();
        // Shares the English map rather than copying it, so a later setLanguage("en") points back
        // to this same object.
        strings = englishStrings;
        // Starts in English so that getLanguage and the active table agree before any
        // setLanguage call.
        this.languageCode = "en";
    }

    /**
     * Builds a fresh HashMap and fills it with literal texts. It is private and called only from
     * the constructor, so the English table is built once per instance. A put with a key that is
     * already present replaces the earlier text, so a repeated key keeps only its last value.
     */
    private void loadEnglish() {
        englishStrings = new HashMap<String, String>();

        // The same value is stored under this key in all three tables, so get("game") returns
        // identical text whatever language is active.
        englishStrings.put("game", "Fuzzies");

        englishStrings.put("loading", "Loading");

        // credits
        englishStrings.put("aboutTitle", "About");
        // The value embeds "\n", so one entry carries two lines of text. The Russian and Turkmen
        // entries under this key also hold exactly one newline.
        englishStrings.put("aboutInfo",
                "Pinegrove, Fuzzies, Fuzzy are the trademarks or registered trademark of Pinegrove, © 2016-2021 pinegrove.example.\nAll rights belong to Pinegrove");
        englishStrings.put("executiveProducer", "Executive Producer");
        englishStrings.put("programmer", "Chief Programmer");
        englishStrings.put("soundMusic", "Sound & Music");
        englishStrings.put("specialThanks", "Special thanks");
        englishStrings.put("aMorgan", "A. Morgan");
        englishStrings.put("bkeller", "B. Keller");
        englishStrings.put("cwalsh", "C. Walsh");

        // Lookups compare keys exactly, including case, so get("SelectWorld") misses this entry
        // and returns "-".
        englishStrings.put("selectWorld", "Select World");
        englishStrings.put("selectLevel", "Select Level");
        englishStrings.put("language", "Language");
        englishStrings.put("selectLanguage", "Select Language");
        englishStrings.put("freeCoins", "Free diamonds and coins");
        englishStrings.put("shop", "Shop");
        englishStrings.put("boosters", "Boosters");
        englishStrings.put("cupcakes", "Cupcakes");
        englishStrings.put("diamonds", "Diamonds");
        englishStrings.put("coins", "Coins");
        englishStrings.put("hammer", "Hammer");
        englishStrings.put("megaBrush", "Mega brush");
        // Key and text can differ in meaning: callers ask for "destroyer" and get the label shown
        // here. Relabelling a booster therefore means changing only the value, never the key.
        englishStrings.put("destroyer", "Shockwave");
        englishStrings.put("undo", "Undo");
        englishStrings.put("hammerDescription", "Destroys any ball or rock");
        englishStrings.put("megaBrushDescription", "Brush balls to one color");
        englishStrings.put("destroyerDescription", "Destroys balls of same color");
        englishStrings.put("undoDescription", "Undo last turn");
        // The pack, chest and bag entries are plain labels. Neither the amounts nor the prices
        // they stand for are held in this class.
        englishStrings.put("tinyPack", "Tiny Pack");
        englishStrings.put("smallPack", "Small Pack");
        englishStrings.put("mediumPack", "Medium Pack");
        englishStrings.put("bigPack", "Big Pack");
        englishStrings.put("largePack", "Large Pack");
        englishStrings.put("smallChest", "Small Chest");
        englishStrings.put("bigChest", "Big Chest");
        englishStrings.put("largeChest", "Large Chest");
        englishStrings.put("smallBag", "Small Bag");
        englishStrings.put("largeBag", "Large Bag");
        // Meant for format. Through plain get the literal "{number}" text would
        // be shown.
        englishStrings.put("getCupcakes", "Get {number} cupcakes");
        // Filled through format like the entry above: with English active, format("getDiamonds",
        // 50) gives "Get 50 diamonds".
        englishStrings.put("getDiamonds", "Get {number} diamonds");
        englishStrings.put("ok", "OK");
        englishStrings.put("warning", "Warning");
        englishStrings.put("unsufficient", "Unsufficient");
        englishStrings.put("pleaseGet", "Please get");
        englishStrings.put("confirm", "Confirm");
        englishStrings.put("wantToBuy", "Do you want to buy?");
        englishStrings.put("cancel", "Cancel");
        englishStrings.put("greenForest", "Green Forest");
        englishStrings.put("autumnLeaf", "Autumn Leaf");
        englishStrings.put("springPicnic", "Spring Picnic");
        // The embedded newline splits this label into two lines in English and Turkmen. The
        // Russian value under the same key is a single word with no newline.
        englishStrings.put("comingSoon", "Coming\nsoon");

        englishStrings.put("gotReward", "You got reward");
        englishStrings.put("reward", "Reward");
        // world unlock
        englishStrings.put("infinity", "Infinity Level is available!");
        englishStrings.put("unlockWorld2", "Congratulations, my friend. Your strategic skills are incredible but there are many other worlds to explore and to assist with your skills.");
        englishStrings.put("gameBegins", "Game Begins");
        // These two keys differ by one letter. worldUnlock puts an extra first line before the
        // newline, while worldUnlocked holds only the single message line.
        englishStrings.put("worldUnlock", "World Key\nNew World unlocked");
        englishStrings.put("worldUnlocked", "New World unlocked");

        // game ui and popups
        englishStrings.put("noRoute", "No Route");
        // Ends in a number sign and has no "{number}" placeholder. format would
        // return it unchanged, so any level number has to be added outside this table.
        englishStrings.put("level", "Level #");
        englishStrings.put("makeRocks", "Make rocks");
        englishStrings.put("getScore", "Get score");
        englishStrings.put("collectBalls", "Collect balls");
        englishStrings.put("moveLimit", "Move limit");
        englishStrings.put("passWithoutRocks", "Pass without rocks");
        englishStrings.put("tutorial", "TUTORIAL");
        englishStrings.put("next", "Next");
        englishStrings.put("close", "Close");
        englishStrings.put("pause", "Pause");
        englishStrings.put("score", "Score");
        englishStrings.put("moves", "Moves");
        englishStrings.put("balls", "Balls");
        englishStrings.put("target", "Target");
        englishStrings.put("youLost", "You lost");
        englishStrings.put("yourScore", "Your score");
        englishStrings.put("gameOver", "Game Over");
        englishStrings.put("newRecord", "NEW RECORD SCORE");
        englishStrings.put("youWin", "YOU WIN");
        englishStrings.put("youPrize", "Your prize");
        englishStrings.put("wantToUndo", "Do you want to undo 1 step?");
        englishStrings.put("highScore", "High score");
        englishStrings.put("congratulations", "Congratulations!");
        englishStrings.put("great", "Great!");
        englishStrings.put("nomadicDesert", "Nomadic desert");
        englishStrings.put("infinityLevel", "Infinite Game");
        // Each world name is also stored as two single-word keys, for example greenLabel and
        // forestLabel beside greenForest, so each word can be fetched on its own.
        englishStrings.put("greenLabel", "Green");
        englishStrings.put("forestLabel", "Forest");
        englishStrings.put("autumnLabel", "Autumn");
        englishStrings.put("leafLabel", "Leaf");
        englishStrings.put("nomadicLabel", "Nomadic");
        englishStrings.put("desertLabel", "Desert");
        englishStrings.put("springLabel", "Spring");
        englishStrings.put("picnicLabel", "Picnic");
        englishStrings.put("continue", "Continue");
        englishStrings.put("collect", "Collect");
        englishStrings.put("name", "Name");
        englishStrings.put("enterName", "Please enter your name.");
        // The length in this message is only text; this class performs no check on names.
        englishStrings.put("enterValidName", "Your name should be at least 4 letters!");
        englishStrings.put("privacyPolicy", "Privacy policy");

        // leaderboards
        englishStrings.put("leaderboards", "Leaderboards");
        englishStrings.put("noConnection", "No internet connection");

        // achievementlist
        englishStrings.put("achievements", "Achievements");
        // In each of the three tables, achievement keys run from achievement-1 to achievement-30
        // without gaps. A key built from 0 or 31, for example, is absent and comes back as "-".
        englishStrings.put("achievement-1", "Buy 1 Special Item");
        englishStrings.put("achievement-2", "Unlock All Booster");
        englishStrings.put("achievement-3", "Unlock Infinity Kingdom");
        englishStrings.put("achievement-4", "Collect 5 Fuzzies horizontally in a row in Infinity Kingdom");
        englishStrings.put("achievement-5", "Collect 7 Fuzzies vertically in a row Infinity Kingdom");
        englishStrings.put("achievement-6", "Collect 9 Fuzzies diagonally in a row Infinity Kingdom");
        englishStrings.put("achievement-7", "Complete Green Forest");
        // Only some achievement texts carry "{number}". With English active,
        // format("achievement-8", 420) gives "Get 1000 Score (Current: 420)". For a text without
        // the marker, such as achievement-1, format returns the text unchanged because replace
        // finds nothing.
        englishStrings.put("achievement-8", "Get 1000 Score (Current: {number})");
        englishStrings.put("achievement-9", "Collect 2 Diamonds in game");
        englishStrings.put("achievement-10", "Win game with 5 Grumpy Rocks in one level");
        englishStrings.put("achievement-11", "Collect Fuzzies in Row 2 times");
        // The target after the slash is fixed inside the text; only the count before it comes from
        // format. For example, format("achievement-12", 250) gives "Collect 250/30000 Green
        // Fuzzies".
        englishStrings.put("achievement-12", "Collect {number}/30000 Green Fuzzies");
        englishStrings.put("achievement-13", "Collect {number}/20000 Purple Fuzzies");
        englishStrings.put("achievement-14", "Collect {number}/15000 Blue Fuzzies");
        englishStrings.put("achievement-15", "Collect {number}/10000 Orange Fuzzies");
        englishStrings.put("achievement-16", "Collect {number}/9000 Red Fuzzies");
        englishStrings.put("achievement-17", "Collect {number}/8000 Yellow Fuzzies");
        englishStrings.put("achievement-18", "Collect {number}/7000 Brown Fuzzies");
        englishStrings.put("achievement-19", "Make {number}/100 Grumpy Rocks");
        englishStrings.put("achievement-20", "Make {number}/500 Grumpy Rocks");
        englishStrings.put("achievement-21", "Break 50 Grumpy Rock with mallet (Current: {number})");
        englishStrings.put("achievement-22", "Complete Autumn Leaf");
        englishStrings.put("achievement-23", "Get 2500 Score (Current: {number})");
        englishStrings.put("achievement-24", "Feed 100 Fuzzies with cupcakes (Current: {number})");
        englishStrings.put("achievement-25", "Spend 100 Diamonds in the shop (Current: {number})");
        englishStrings.put("achievement-26", "Spend 200 Diamonds in the shop (Current: {number})");
        englishStrings.put("achievement-27", "Spend 25,000 Coins in the shop (Current: {number})");
        englishStrings.put("achievement-28", "Spend 50,000 Coins in the shop (Current: {number})");
        englishStrings.put("achievement-29", "Complete Nomadic Desert");
        englishStrings.put("achievement-30", "Get 3500 Score (Current: {number})");
    }

    /**
     * Builds the Russian table the same way. There is no fallback between tables: a key that is in
     * the English map but missing here makes get and format return "-" while Russian is active.
     */
    private void loadRussian() {
        russianStrings = new HashMap<String, String>();

        russianStrings.put("game", "Fuzzies");

        russianStrings.put("loading", "Загрузка");

        // credits
        russianStrings.put("aboutTitle", "Об игре");
        russianStrings.put("aboutInfo",
                "Pinegrove, Fuzzies, Fuzzy являются товарными знаками или зарегистрированными товарными знаками Pinegrove, © 2016-2021 pinegrove.example.\nВсе права защищены.");
        russianStrings.put("executiveProducer", "Исполнительный продюсер");
        russianStrings.put("programmer", "Главный программист");
        russianStrings.put("soundMusic", "Звуки и музыка");
        russianStrings.put("specialThanks", "Особая благодарность");
        russianStrings.put("aMorgan", "А. Морган");
        russianStrings.put("bkeller", "Б. Келлер");
        russianStrings.put("cwalsh", "К. Уолш");


        russianStrings.put("selectWorld", "Выберите Мир");
        russianStrings.put("selectLevel", "Выберите уровень");
        russianStrings.put("language", "Язык");
        russianStrings.put("selectLanguage", "Выберите язык");
        russianStrings.put("freeCoins", "Бесплатные бриллианты и монеты");
        russianStrings.put("shop", "Магазин");
        russianStrings.put("boosters", "Бустеры");
        russianStrings.put("cupcakes", "Кексы");
        russianStrings.put("diamonds", "Бриллианты");
        russianStrings.put("coins", "Монеты");
        russianStrings.put("hammer", "Молоток");
        russianStrings.put("megaBrush", "Мега кисть");
        russianStrings.put("destroyer", "Электрошок");
        russianStrings.put("undo", "Отмена");
        russianStrings.put("hammerDescription", "Уничтожает любой шар или камень");
        russianStrings.put("megaBrushDescription", "Перекраска шаров в один цвет");
        russianStrings.put("destroyerDescription", "Уничтожает шарики одного цвета");
        russianStrings.put("undoDescription", "Отменить последний ход");
        russianStrings.put("tinyPack", "Пакет");
        russianStrings.put("smallPack", "Малый Пакет");
        russianStrings.put("mediumPack", "Средний Пакет");
        russianStrings.put("bigPack", "Большой Пакет");
        russianStrings.put("largePack", "Крупный Пакет");
        russianStrings.put("smallChest", "Маленький сундук");
        russianStrings.put("bigChest", "Большой сундук");
        russianStrings.put("largeChest", "Огромный сундук");
        russianStrings.put("smallBag", "Маленькая сумка");
        russianStrings.put("largeBag", "Большая сумка");
        // The Russian texts keep the same "{number}" marker, so one format call works for every
        // language: format("getCupcakes", 5) gives "Получи 5 кексов".
        russianStrings.put("getCupcakes", "Получи {number} кексов");
        russianStrings.put("getDiamonds", "Получи {number} бриллиантов");
        russianStrings.put("ok", "Хорошо");
        russianStrings.put("warning", "Предупреждение");
        russianStrings.put("unsufficient", "Недостаточно");
        russianStrings.put("pleaseGet", "Пожалуйста получите");
        russianStrings.put("confirm", "Подтвердить");
        russianStrings.put("wantToBuy", "Вы хотите купить?");
        russianStrings.put("cancel", "Отмена");
        russianStrings.put("greenForest", "Зеленый лес");
        russianStrings.put("autumnLeaf", "Осенний лист");
        russianStrings.put("springPicnic", "Весенний пикник");
        russianStrings.put("comingSoon", "Скоро");

        russianStrings.put("gotReward", "Вы получили награду");
        russianStrings.put("reward", "Награда");

        // world unlock
        russianStrings.put("infinity", "Доступен бесконечный уровень!");
        russianStrings.put("unlockWorld2", "Поздравляю, друг мой. Ваши стратегические навыки невероятны, но есть много других миров, чтобы исследовать и помочь с вашими навыками.");
        russianStrings.put("gameBegins", "Игра начинается");
        russianStrings.put("worldUnlock", "Вы получили ключ\nНовый Мир разблокирован");
        russianStrings.put("worldUnlocked", "Новый Мир разблокирован");

        // game ui and popups
        russianStrings.put("noRoute", "Нет маршрута");
        // Like the English entry, this value ends in a sign and has no "{number}" marker, so
        // format leaves it unchanged in Russian too.
        russianStrings.put("level", "Уровень №");
        russianStrings.put("makeRocks", "Сделать камни");
        russianStrings.put("getScore", "Набрать очки");
        russianStrings.put("collectBalls", "Соберите шары");
        russianStrings.put("moveLimit", "Предел хода");
        russianStrings.put("passWithoutRocks", "Пройдите уровень без камней");
        russianStrings.put("tutorial", "Обучение");
        russianStrings.put("next", "Следующий");
        russianStrings.put("close", "Закрыть");
        russianStrings.put("pause", "Пауза");
        russianStrings.put("score", "Счет");
        russianStrings.put("moves", "Ходы");
        russianStrings.put("balls", "Шары");
        russianStrings.put("target", "Цель");
        russianStrings.put("youLost", "Вы проиграли");
        russianStrings.put("yourScore", "Ваш счет");
        russianStrings.put("gameOver", "Игра окончена");
        russianStrings.put("newRecord", "НОВЫЙ РЕКОРД");
        russianStrings.put("youWin", "ВЫ ПОБЕДИЛИ");
        russianStrings.put("youPrize", "Ваш приз");
        russianStrings.put("wantToUndo", "Вы хотите отменить последний шаг?");
        russianStrings.put("highScore", "Рекорд");
        russianStrings.put("congratulations", "Поздравляем!");
        russianStrings.put("great", "Отлично!");
        russianStrings.put("nomadicDesert", "Пустыня Кочевников");
        russianStrings.put("infinityLevel", "Бесконечное Королевство");
        russianStrings.put("greenLabel", "Зеленый");
        russianStrings.put("forestLabel", "Лес");
        russianStrings.put("autumnLabel", "Осенний");
        russianStrings.put("leafLabel", "Лист");
        russianStrings.put("nomadicLabel", "Пустыня");
        russianStrings.put("desertLabel", "Кочевников");
        russianStrings.put("springLabel", "Весенний");
        russianStrings.put("picnicLabel", "Пикник");
        russianStrings.put("continue", "Продолжить");
        russianStrings.put("collect", "Взять");
        russianStrings.put("name", "Имя");
        russianStrings.put("enterName", "Пожалуйста, введите Ваше имя.");
        russianStrings.put("enterValidName", "Ваше имя должно быть не менее 4 букв!");
        russianStrings.put("privacyPolicy", "Политика конфиденциальности");

        // leaderboards
        russianStrings.put("leaderboards", "Доска лидеров");
        russianStrings.put("noConnection", "Нет подключения к интернету");

        // achievement
        russianStrings.put("achievements", "Достижения");
        // get takes a single key and looks it up in whichever table is active. achievement-N
        // therefore has to name the same achievement in every table, or the shown text will change
        // meaning when the language changes.
        russianStrings.put("achievement-1", "Купить 1 Особый предмет");
        russianStrings.put("achievement-2", "Разблокировать все бустеры");
        russianStrings.put("achievement-3", "Открыть Бесконечное королевстве");
        russianStrings.put("achievement-4", "Собрать 5 пушистиков в ряд горизонтально в Бесконечном Королевстве");
        russianStrings.put("achievement-5", "Собрать 7 пушистиков в ряд вертикально в Бесконечном Королевстве ");
        russianStrings.put("achievement-6", "Собрать 9 пушистиков в ряд по диагонали в Бесконечном Королевстве");
        russianStrings.put("achievement-7", "Завершить мир: Зеленый Лес");
        russianStrings.put("achievement-8", "Набрать 1000 очков (Сейчас: {number})");
        russianStrings.put("achievement-9", "Получить 2 бриллианта во время игры");
        russianStrings.put("achievement-10", "Выиграть уровень с 5 Сердитами Камнями");
        russianStrings.put("achievement-11", "Собрать Пушистиков 2 раза подряд в Бесконечном Королевстве");
        russianStrings.put("achievement-12", "Собрать {number}/30000 Зелёных Пушистиков");
        russianStrings.put("achievement-13", "Собрать {number}/20000 Фиолетовых Пушистиков");
        russianStrings.put("achievement-14", "Собрать {number}/15000 Синих Пушистиков");
        russianStrings.put("achievement-15", "Собрать {number}/10000 Оранжевых Пушистиков");
        russianStrings.put("achievement-16", "Собрать {number}/9000 Красных Пушистиков");
        russianStrings.put("achievement-17", "Собрать {number}/8000 Желтых Пушистиков");
        russianStrings.put("achievement-18", "Сбор {number}/7000 Коричневых Пушистиков");
        russianStrings.put("achievement-19", "Создать {number}/100 Сердитых Камней");
        russianStrings.put("achievement-20", "Создать {number}/500 Сердитых Камней");
        russianStrings.put("achievement-21", "Разбить {number}/50 Сердитых Камней молоточком");
        russianStrings.put("achievement-22", "Завершить мир: Осенний лист");
        russianStrings.put("achievement-23", "Набрать 2500 очков (Сейчас: {number})");
        // Here the count sits inside the phrase as "{number}/100", while the English text puts it
        // in a trailing bracket. format fills either form the same way.
        russianStrings.put("achievement-24", "Накормить {number}/100 Голодных Пушистиков кексами");
        russianStrings.put("achievement-25", "Потратить 100 бриллиантов в Магазине (Сейчас: {number})");
        russianStrings.put("achievement-26", "Потратить 200 бриллиантов в Магазине (Сейчас: {number})");
        russianStrings.put("achievement-27", "Потратить 25,000 монет в Магазине (Сейчас: {number})");
        russianStrings.put("achievement-28", "Потратить 50,000 монет в Магазине (Сейчас: {number})");
        russianStrings.put("achievement-29", "Завершить мир: Пустыня Кочевников");
        russianStrings.put("achievement-30", "Набрать 3500 очков (Сейчас: {number})");
    }

    /**
     * Builds the Turkmen table, whose code in setLanguage and getLanguage is "tk". Like the other
     * loaders, it replaces the field with a new map, so the table holds exactly the entries put
     * below.
     */
    private void loadTurkmen() {
        turkmenStrings = new HashMap<String, String>();

        turkmenStrings.put("game", "Fuzzies");

        turkmenStrings.put("loading", "Ýüklenýär");

        // credits
        turkmenStrings.put("aboutTitle", "Oýun barada");
        turkmenStrings.put("aboutInfo",
                "Pinegrove, Fuzzies, Fuzzy markalary Pinegrove-a degişlidir, © 2016-2021 pinegrove.example.\nÄhli hukuklar \"Pinegrove\"-a degişlidir.");
        turkmenStrings.put("executiveProducer", "Produser");
        turkmenStrings.put("programmer", "Programmist");
        turkmenStrings.put("soundMusic", "Sesler we sazlar");
        turkmenStrings.put("specialThanks", "Aýratyn minnetdarlyk");
        turkmenStrings.put("aMorgan", "A. Morgan");
        turkmenStrings.put("bkeller", "B. Keller");
        turkmenStrings.put("cwalsh", "C. Walsh");

        turkmenStrings.put("selectWorld", "Ýer saýla");
        turkmenStrings.put("selectLevel", "Bölüm saýla");
        turkmenStrings.put("language", "Dil");
        turkmenStrings.put("selectLanguage", "Dil saýlaň");
        turkmenStrings.put("freeCoins", "Mugt teňňeler we göwherler");
        turkmenStrings.put("shop", "Dükan");
        turkmenStrings.put("boosters", "Busterler");
        turkmenStrings.put("cupcakes", "Keksler");
        turkmenStrings.put("diamonds", "Göwher");
        turkmenStrings.put("coins", "Teňňe");
        turkmenStrings.put("hammer", "Tokmak");
        turkmenStrings.put("megaBrush", "Çotga");
        turkmenStrings.put("destroyer", "Urguly tolkun");
        turkmenStrings.put("undo", "Yza");
        turkmenStrings.put("hammerDescription", "Islendik bir sany mymyjagy ýa-da daşy aýyrýar");
        turkmenStrings.put("megaBrushDescription", "Mymyjaklary bir reňke boýamak");
        turkmenStrings.put("destroyerDescription", "Bir reňkdäki mymyjaklary ýok edýär");
        turkmenStrings.put("undoDescription", "Soňky ädimi yzyna alýar");
        turkmenStrings.put("tinyPack", "Kiçijek topbak");
        turkmenStrings.put("smallPack", "Kiçi topbak");
        turkmenStrings.put("mediumPack", "Adaty topbak");
        turkmenStrings.put("bigPack", "Uly topbak");
        turkmenStrings.put("largePack", "Ägirt topbak");
        turkmenStrings.put("smallChest", "Kiçi sandyk");
        turkmenStrings.put("bigChest", "Orta sandyk");
        turkmenStrings.put("largeChest", "Uly sandyk");
        turkmenStrings.put("smallBag", "Kiçi torba");
        turkmenStrings.put("largeBag", "Uly torba");
        // Here "{number}" opens the text: with Turkmen active, format("getCupcakes", 10) gives "10
        // sany keks", with no words before the number.
        turkmenStrings.put("getCupcakes", "{number} sany keks");
        turkmenStrings.put("getDiamonds", "{number} sany göwher");
        turkmenStrings.put("ok", "OK");
        turkmenStrings.put("warning", "Duýduryş");
        turkmenStrings.put("unsufficient", "Ýetmeýär");
        turkmenStrings.put("pleaseGet", "Ýene");
        turkmenStrings.put("confirm", "Tassyklamak");
        turkmenStrings.put("wantToBuy", "Satyn almakçymy?");
        turkmenStrings.put("cancel", "Bes et");
        turkmenStrings.put("greenForest", "Ýaşyl Tokaý");
        turkmenStrings.put("autumnLeaf", "Güýz Ýapragy");
        turkmenStrings.put("springPicnic", "Bahar Piknigi");
        turkmenStrings.put("comingSoon", "Dowamy\nbar");

        turkmenStrings.put("gotReward", "Size baýrak bar");
        turkmenStrings.put("reward", "Sowgat");

        // world unlock
        turkmenStrings.put("infinity", "Soňsuz bölüm açyldy!");
        turkmenStrings.put("unlockWorld2", "Dostum, seni gutlaýaryn. Seniň strategiki ukyplaryň örän gowy eken, ýöne ýene dowam etmäge bölümlerimiz kän.");
        turkmenStrings.put("gameBegins", "Oýun başlanýar");
        turkmenStrings.put("worldUnlock", "Bölüm açary\nTäze bölüm açyldy");
        turkmenStrings.put("worldUnlocked", "Täze bölüm açyldy");

        // game ui and popups
        turkmenStrings.put("noRoute", "Ýol ýok");
        turkmenStrings.put("level", "Tapgyr №");
        turkmenStrings.put("makeRocks", "Mymyjaklardan daş ýasa");
        turkmenStrings.put("getScore", "Utuk gazan");
        turkmenStrings.put("collectBalls", "Şu reňkdäkileri topla");
        turkmenStrings.put("moveLimit", "Ädimleriň çägi");
        turkmenStrings.put("passWithoutRocks", "Mymyjaklardan daş ýasaman geçmeli");
        turkmenStrings.put("tutorial", "Gollanma");
        turkmenStrings.put("next", "Indiki");
        turkmenStrings.put("close", "Ýap");
        turkmenStrings.put("pause", "Pauza");
        turkmenStrings.put("score", "Utuk");
        turkmenStrings.put("moves", "Ädim");
        turkmenStrings.put("balls", "Şarlar");
        turkmenStrings.put("target", "Maksat");
        turkmenStrings.put("youLost", "Utuldyňyz");
        turkmenStrings.put("yourScore", "Siziň utugyňyz");
        turkmenStrings.put("gameOver", "Oýun Gutardy");
        turkmenStrings.put("newRecord", "Täze Rekord Utuk");
        turkmenStrings.put("youWin", "SIZ UTDUŇYZ");
        turkmenStrings.put("youPrize", "Siziň baýragyňyz");
        turkmenStrings.put("wantToUndo", "1 ädim yza almakçymy?");
        turkmenStrings.put("highScore", "Iň beýik utuk");
        turkmenStrings.put("congratulations", "Gutlaýarys!");
        turkmenStrings.put("great", "Örän gowy!");
        turkmenStrings.put("nomadicDesert", "Çarwa Çöllük");
        turkmenStrings.put("infinityLevel", "Tükeniksiz Oýun");
        turkmenStrings.put("greenLabel", "Ýaşyl");
        turkmenStrings.put("forestLabel", "Tokaý");
        turkmenStrings.put("autumnLabel", "Güýz");
        turkmenStrings.put("leafLabel", "Ýapragy");
        turkmenStrings.put("nomadicLabel", "Çarwa");
        turkmenStrings.put("desertLabel", "Çöllük");
        turkmenStrings.put("springLabel", "Bahar");
        turkmenStrings.put("picnicLabel", "Piknik");
        turkmenStrings.put("continue", "Dowam et");
        turkmenStrings.put("collect", "Topla");
        turkmenStrings.put("name", "Ady");
        turkmenStrings.put("enterName", "Adyňyzy şu ýere ýazyň.");
        turkmenStrings.put("enterValidName", "Adyňyz azyndan 4 harply bolmaly!");
        turkmenStrings.put("privacyPolicy", "Gizlinlik düzgünleri");

        // leaderboards
        turkmenStrings.put("leaderboards", "Liderler tagtasy");
        turkmenStrings.put("noConnection", "Internetede bag ýok");

        // achievementlist
        turkmenStrings.put("achievements", "Üstünlikler");
        turkmenStrings.put("achievement-1", "1 sany ýörite zat satyn al");
        turkmenStrings.put("achievement-2", "Ähli busterleri aç");
        turkmenStrings.put("achievement-3", "Tükeniksiz oýuny aç");
        turkmenStrings.put("achievement-4", "Tükeniksiz oýunda 5 gezek Mymyjaklary keseligine bir hatara düz");
        turkmenStrings.put("achievement-5", "Tükeniksiz oýunda 7 gezek Mymyjaklary dikligine düz");
        turkmenStrings.put("achievement-6", "Tükeniksiz oýunda 9 gezek Mymyjaklary diagonallygyna düz");
        turkmenStrings.put("achievement-7", "Ýaşyl tokaýy geçip tamamla");
        turkmenStrings.put("achievement-8", "1000 utuk gazan (Häzirki: {number})");
        turkmenStrings.put("achievement-9", "Oýunda 2 göwher topla");
        turkmenStrings.put("achievement-10", "Bir tapgyrda 5 gaharjaň daş bilen oýny utuň");
        turkmenStrings.put("achievement-11", "Tükeniksiz oýunda Mymyjaklary 2 gezek yzly-yzyna düz");
        // Texts 12 to 21 in this table start with the marker: format("achievement-12", 250) gives
        // "250/30000 sany Ýaşyl Mymyjagy düz".
        turkmenStrings.put("achievement-12", "{number}/30000 sany Ýaşyl Mymyjagy düz");
        turkmenStrings.put("achievement-13", "{number}/20000 sany Purpur Mymyjagy düz");
        turkmenStrings.put("achievement-14", "{number}/15000 sany Gök Mymjagy düz");
        turkmenStrings.put("achievement-15", "{number}/10000 sany Mämişi Mymyjagy düz");
        turkmenStrings.put("achievement-16", "{number}/9000 sany Gyzyl mymyjagy düz");
        turkmenStrings.put("achievement-17", "{number}/8000 sany Sary Mymyjagy düz");
        turkmenStrings.put("achievement-18", "{number}/7000 sany Mele Mymyjagy düz");
        turkmenStrings.put("achievement-19", "{number}/100 sany Gaharjaň Daşy döret");
        turkmenStrings.put("achievement-20", "{number}/500 sany Gaharjaň Daşy döret");
        turkmenStrings.put("achievement-21", "{number}/100 sany Gaharjaň Daşy tokmak bilen döw");
        turkmenStrings.put("achievement-22", "Güýz ýapragyny geçip tamamla");
        turkmenStrings.put("achievement-23", "2500 utuk gazan (Häzirki: {number})");
        turkmenStrings.put("achievement-24", "Tortjagaz bilen {number}/100 mymyjagy naharla");
        turkmenStrings.put("achievement-25", "Dükanda 100 göwheri sow (Häzirki: {number})");
        turkmenStrings.put("achievement-26", "Dükanda 200 göwheri sow (Häzirki: {number})");
        turkmenStrings.put("achievement-27", "Dükanda 25,000 teňňe sow (Häzirki: {number})");
        turkmenStrings.put("achievement-28", "Dükanda 50,000 teňňe sow (Häzirki: {number})");
        turkmenStrings.put("achievement-29", "Çarwa çöllügi geçip tamamla");
        turkmenStrings.put("achievement-30", "3500 utuk gazan (Häzirki: {number})");
    }

    /**
     * Returns the text stored under key in the active table, or "-" when the table has no such
     * key. Every stored value is a non-null literal, so the result is never null.
     */
    public String get(String key) {
        // HashMap accepts a null key and none is stored here, so get(null) takes the else branch
        // and returns "-" instead of throwing.
        if (strings.containsKey(key)) {
            return strings.get(key);
        } else {
            // No stored text equals "-", so callers can compare a result against it to detect a
            // missing key.
            return "-";
        }
    }

    /**
     * Same lookup rule as get: an unknown key returns "-" and no substitution is attempted.
     * Where "{number}" sits differs between languages for the same key, so callers must not assume
     * the number's position in the resulting text.
     */
    public String format(String key, int number) {
        // The key check comes first, so a missing key never reaches replace, which would otherwise
        // be called on null.
        if (strings.containsKey(key)) {
            // replace substitutes every occurrence, not just the first, and String.valueOf keeps a
            // minus sign. With English active, format("achievement-8", -3) gives "Get 1000 Score
            // (Current: -3)".
            return strings.get(key).replace("{number}", String.valueOf(number));
        }
        return "-";
    }

    /**
     * get language code
     *
     * @return language code
     */
    public String getLanguage() {
        // Maps the stored code back to one of the three supported codes. Any other code, for
        // example "de" or "RU", is reported as "en", which matches the table that setLanguage
        // selected for it.
        if (languageCode.equals("ru")) {
            return "ru";
        } else if (languageCode.equals("tk")) {
            return "tk";
        }
        return "en";
    }

    /**
     * set new language
     *
     * @param code code of new language
     */
    public void setLanguage(String code) {
        // The ternary chain tests "ru" first, then "tk", and otherwise falls back to English.
        // equals is case-sensitive, so "RU" selects English. A null code throws
        // NullPointerException here before either field is assigned, so the previous language
        // stays active.
        strings = code.equals("ru") ? russianStrings : code.equals("tk") ? turkmenStrings : englishStrings;
        // The raw code is stored even when it matched neither "ru" nor "tk". So after
        // setLanguage("de") the English table is active while languageCode holds "de".
        // getLanguage hides this by mapping such values back to "en".
        this.languageCode = code;
    }

}
