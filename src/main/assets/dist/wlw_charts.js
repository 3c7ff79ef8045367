var M = window.Mobile;
/** Calls the app's backend: server address and token come from the "Mobile" bridge. */
function api(method, path, params, cb) {
    if (!M) { cb(null, '未连接到应用，无法取得数据'); return; }
    var base = String(M.getHttp()).replace(/\/+$/, ''), q = [], x = new XMLHttpRequest();
    for (var k in params) { q.push(encodeURIComponent(k) + '=' + encodeURIComponent(params[k] == null ? '' : params[k])); }
    x.open(method, base + path + '?' + q.join('&'));
    x.setRequestHeader('token', JSON.parse(M.getUserInfo()).token || '');
    x.onload = function () { var r; try { r = JSON.parse(x.responseText); } catch (e) { r = {msg: '数据错误'}; } cb(r.code === 0 ? r : null, r.msg); };
    x.onerror = function () { cb(null, '网络错误'); };
    x.send();
}
function $(id) { return document.getElementById(id); }
function esc(s) { return String(s == null ? '' : s).replace(/[&<>"]/g, function (c) { return '&#' + c.charCodeAt(0) + ';'; }); }
function num(v) { var n = parseFloat(v); return isNaN(n) ? 0 : n; }
function table(cols, rows) {
    var h = '<table><tr>' + cols.map(function (c) { return '<th>' + esc(c[1]) + '</th>'; }).join('') + '</tr>';
    rows.forEach(function (r) { h += '<tr>' + cols.map(function (c) { return '<td>' + esc(r[c[0]]) + '</td>'; }).join('') + '</tr>'; });
    return h + '</table>';
}
function line(labels, values) {
    var W = 340, H = 180, L = 40, B = 28, n = values.length, nums = values.map(num);
    var max = Math.max.apply(null, nums.concat([0])), min = Math.min.apply(null, nums.concat([0]));
    if (max === min) { max = min + 1; }
    var step = (W - L - 6) / Math.max(n, 1), every = Math.ceil(n / 5), pts = [];
    var s = '<svg viewBox="0 0 ' + W + ' ' + H + '"><line x1="' + L + '" y1="' + (H - B) + '" x2="' + W + '" y2="' + (H - B) + '" stroke="#999"/>'
        + '<text x="2" y="14" font-size="10">' + esc(max) + '</text><text x="2" y="' + (H - B) + '" font-size="10">' + esc(min) + '</text>';
    nums.forEach(function (v, i) {
        var x = L + step * (i + 0.5), y = H - B - (v - min) / (max - min) * (H - B - 12);
        pts.push(x.toFixed(1) + ',' + y.toFixed(1));
        s += '<circle cx="' + x.toFixed(1) + '" cy="' + y.toFixed(1) + '" r="2.5" fill="#2b8de3"/>';
        if (i % every === 0) { s += '<text x="' + x.toFixed(1) + '" y="' + (H - 8) + '" font-size="9" text-anchor="middle">' + esc(labels[i]) + '</text>'; }
    });
    return s + '<polyline fill="none" stroke="#2b8de3" stroke-width="2" points="' + pts.join(' ') + '"/></svg>';
}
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
