/* The device-chart pages' own script; the shared helpers (api, esc, table, line) come from h5_common.js, loaded first. */
var label = '', period = '';
function inRange(time, from, to) {
    var day = String(time).substring(0, 10);
    return !(from && day < from.substring(0, 10)) && !(to && day > to.substring(0, 10));
}
function showRows(rows, msg) {
    if (rows.length && !label) { $('title').innerHTML = esc(rows[0].name + '  ' + period); }
    if (!rows.length) { $('list').innerHTML = esc(msg || '暂无数据'); return; }
    $('chart').innerHTML = line(rows.map(function (w) { return String(w.time).substring(5, 16); }), rows.map(function (w) { return w.value; }));
    $('list').className = '';
    $('list').innerHTML = table([['time', '时间'], ['value', '数值'], ['unit', '单位']], rows.slice().reverse());
}
/** Readings of one target of a device between two days (yyyy-MM-dd), oldest first; else its latest reading. */
function showReadings(machCode, from, to, target, unit) {
    $('chart').innerHTML = '';
    $('list').className = 'msg';
    $('list').innerHTML = '加载中…';
    api('POST', '/work/QRDevice/getWeather', {machCode: machCode}, function (r) {
        var rows = [];
        ((r && r.data) || []).forEach(function (e) {
            (e.info || []).forEach(function (i) {
                if ((i.type === target || i.name === target) && inRange(e.cjsj, from, to)) { rows.push({time: e.cjsj, name: i.name, value: i.value, unit: unit || i.unit}); }
            });
        });
        if (rows.length) { showRows(rows.reverse()); return; }
        api('POST', '/work/iotWarningTarget/iotDetail', {machCode: machCode}, function (d, msg) {
            var data = (d && d.data) || {}, all = (data.iotDetailTargetDtos || []).slice();
            (data.trs || []).forEach(function (layer) { all = all.concat(layer.content || []); });
            all.forEach(function (t) {
                if ((t.target === target || t.name === target) && inRange(data.cjsj, from, to)) { rows.push({time: data.cjsj, name: t.name, value: t.value, unit: unit || t.unit}); }
            });
            showRows(rows, d ? '暂无数据' : msg);
        });
    });
}
